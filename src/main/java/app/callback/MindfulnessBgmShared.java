/*
 * Process-wide controller in static fields that ties one mindfulness background-music player to
 * the app's audio bus and to the user's mute choice. User play and pause become setMuted, and bus
 * resume and suspend become flag changes on the player's intentState. Each change is followed by a
 * post to the shared handler, so reconcile or the pause runs there. mutedState holds the user's
 * choice and is exposed read-only as mutedFlow. stopped, set by onStopAll, blocks bus resumes
 * until the user unmutes.
 */
package app.callback;

import android.app.Application;
import android.os.Handler;

import com.soltarex.somo.basework.common.audio.SomoAudioBus;
import com.soltarex.somo.basework.common.audio.SomoAudioChannel;
import com.soltarex.somo.basework.common.audio.SomoAudioClient;
import com.soltarex.somo.basework.common.audio.SomoAudioIndicator;
import com.soltarex.somo.basework.common.music.BackgroundMusicEntryPoint;
import com.soltarex.somo.basework.common.utils.SomoLog;
import com.soltarex.somo.feature.mindfulness.audio.MindfulnessBgmPlayer;

import kotlin.jvm.functions.Function0;

import app.mindfulness3.IndexedProvider;

import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.StateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

import dagger.hilt.android.EntryPointAccessors;

public final class MindfulnessBgmShared implements SomoAudioClient {
    /**
     * The player changed by mute, unmute and resume; suspend falls back to pendingPlayer when this
     * is null.
     */
    public static MindfulnessBgmPlayer mindfulnessPlayer;
    /**
     * Counts as a player for the resume guard and as a suspend target, but resume only updates
     * mindfulnessPlayer.
     */
    public static MindfulnessBgmPlayer pendingPlayer;
    /**
     * Compared by ReleaseLastBgmAction, so a release made for an older session does nothing.
     */
    public static long sessionId;
    /**
     * Must be 0 for ReleaseLastBgmAction to give up the channel.
     */
    public static int pauseCount;
    public static boolean stopped;
    /**
     * Used only to reach the music manager through Hilt; while null, mute changes are not
     * forwarded there.
     */
    public static Application application;
    public static final MindfulnessBgmShared INSTANCE = new MindfulnessBgmShared();
    public static final MutableStateFlow mutedState = StateFlowKt.MutableStateFlow(Boolean.FALSE);
    public static final StateFlow mutedFlow = FlowKt.asStateFlow(mutedState);

    public static boolean isMuted() {
        return ((Boolean) mutedState.getValue()).booleanValue();
    }

    /**
     * Does nothing when the value is unchanged, so repeated calls neither repost work nor
     * re-notify the music manager.
     */
    public static void setMuted(boolean muted) {
        MindfulnessBgmPlayer mindfulnessBgmPlayer;
        MutableStateFlow mutableStateFlow = mutedState;
        if (((Boolean) mutableStateFlow.getValue()).booleanValue() != muted) {
            Boolean valueOf = Boolean.valueOf(muted);
            mutableStateFlow.setValue(valueOf);
            // Muting only sets the muted flag and keeps suspension as it is; reconcile then fades
            // to 0 while the player keeps running.
            if (muted) {
                SomoAudioIndicator.INSTANCE.reportPlayback(SomoAudioChannel.MINDFULNESS, false);
                MindfulnessBgmPlayer currentPlayer = mindfulnessPlayer;
                if (currentPlayer != null) {
                    MindfulnessBgmPlayer2 holder = currentPlayer.getStateHolder();
                    holder.intentState.updateAndGet(new StateFlagUpdate(muted, 0));
                    ((Handler) MainHandlerHolder.lazyHandler.getValue()).post(new PlayerActionRunnable(holder, 0));
                }
            } else {
                // Unmuting clears stopped and touches the player only if the bus grants the
                // channel. It then also clears suspended, which restarts a suspended player.
                // acquire is not called when mindfulnessPlayer is null.
                stopped = false;
                if (mindfulnessPlayer != null && SomoAudioBus.INSTANCE.acquire(SomoAudioChannel.MINDFULNESS) && (mindfulnessBgmPlayer = mindfulnessPlayer) != null) {
                    MindfulnessBgmPlayer2 holder = mindfulnessBgmPlayer.getStateHolder();
                    holder.intentState.updateAndGet(new StateFlagUpdate(false, 1));
                    ((Handler) MainHandlerHolder.lazyHandler.getValue()).post(new PlayerActionRunnable(holder, 1));
                }
            }
            // The music manager hears the user's choice both ways, even when no player exists.
            Application app = application;
            if (app != null) {
                EntryPointAccessors.fromApplication(app, BackgroundMusicEntryPoint.class).musicManager().setUserMuted(muted);
            }
        }
    }

    @Override // com.soltarex.somo.basework.common.audio.SomoAudioClient
    public final void onBusResume() {
        MindfulnessBgmPlayer mindfulnessBgmPlayer;
        // Skipped after onStopAll until setMuted(false). With only pendingPlayer set, the channel
        // is still acquired but no intent changes.
        if (!stopped && (mindfulnessPlayer != null || pendingPlayer != null)) {
            boolean acquire = SomoAudioBus.INSTANCE.acquire(SomoAudioChannel.MINDFULNESS);
            MutableStateFlow mutableStateFlow = mutedState;
            if (acquire && (mindfulnessBgmPlayer = mindfulnessPlayer) != null) {
                boolean currentlyMuted = ((Boolean) mutableStateFlow.getValue()).booleanValue();
                MindfulnessBgmPlayer2 holder = mindfulnessBgmPlayer.getStateHolder();
                // Keeps the current muted value and clears suspended, so a muted user stays silent
                // after resume.
                holder.intentState.updateAndGet(new StateFlagUpdate(currentlyMuted, 1));
                ((Handler) MainHandlerHolder.lazyHandler.getValue()).post(new PlayerActionRunnable(holder, 1));
            }
            SomoLog.INSTANCE.i("MDF/BgmShared", "onBusResume: 恢复（muted=" + mutableStateFlow.getValue() + "）");
        }
    }

    @Override // com.soltarex.somo.basework.common.audio.SomoAudioClient
    public final void onBusSuspend() {
        onBusSuspend(new IndexedProvider(4));
    }

    @Override // com.soltarex.somo.basework.common.audio.SomoAudioClient
    public final void onStopAll() {
        onStopAll(new IndexedProvider(4));
    }

    @Override // com.soltarex.somo.basework.common.audio.SomoAudioClient
    public final void onUserPause() {
        setMuted(true);
    }

    @Override // com.soltarex.somo.basework.common.audio.SomoAudioClient
    public final void onUserPlay() {
        setMuted(false);
    }

    @Override // com.soltarex.somo.basework.common.audio.SomoAudioClient
    public final void onBusSuspend(Function0 callback) {
        SomoAudioIndicator.INSTANCE.reportPlayback(SomoAudioChannel.MINDFULNESS, false);
        MindfulnessBgmPlayer mindfulnessBgmPlayer = mindfulnessPlayer;
        if (mindfulnessBgmPlayer == null) {
            mindfulnessBgmPlayer = pendingPlayer;
        }
        // mutedState is left as it is; StateUpdateAction kind 2 sets suspended unless the intent
        // is released. The callback runs only after the handler has paused the player.
        if (mindfulnessBgmPlayer != null) {
            MindfulnessBgmPlayer2 holder = mindfulnessBgmPlayer.getStateHolder();
            holder.intentState.updateAndGet(new StateUpdateAction(2));
            ((Handler) MainHandlerHolder.lazyHandler.getValue()).post(new FadeOutRunnable(holder, callback, 0));
        } else {
            // With no player, the callback runs at once on the caller's thread.
            callback.invoke();
        }
        SomoLog.INSTANCE.i("MDF/BgmShared", "onBusSuspend: 静默（保留用户意愿 muted=" + mutedState.getValue() + "）");
    }

    @Override // com.soltarex.somo.basework.common.audio.SomoAudioClient
    public final void onStopAll(Function0 callback) {
        stopped = true;
        // Set directly rather than through setMuted, so the music manager is not told and the
        // intent's muted flag stays as it is; the suspend below silences the player.
        mutedState.setValue(Boolean.TRUE);
        onBusSuspend(callback);
    }
}
