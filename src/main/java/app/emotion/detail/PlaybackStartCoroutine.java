/*
 * Applies a screen-on setting to an embedded mindfulness player view and, when needed, starts
 * preparing the result review. The body does not suspend, and it reads and writes five
 * MutableState holders shared with its caller: the view group, the background image controller, a
 * preparing flag, the load status and the running Job. It stops at the first missing piece, in
 * this order: view group, activity, open params, non-blank URL, player. With a bound player it
 * only resumes or pauses it. Otherwise, if nothing is preparing and the screen should stay on, it
 * sets PREPARING, cancels any earlier job and stores a new one built around ResultReviewCoroutine.
 */
package app.emotion.detail;

import android.app.Activity;
import android.view.ViewGroup;

import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleOwnerKt;

import app.history.bracelet.MindfulnessTimelineItem;
import app.history.bracelet.MindfulnessTimelineOpenParams;
import app.mindfulness.launcher.MindfulnessLauncher;
import app.mindfulness.launcher.ResultReviewCoroutine;
import app.mindfulness.ui.BackgroundImageController;
import app.mindfulness.ui.NativeLoadingOverlay;

import com.soltarex.somo.StateUpdateAction;
import com.soltarex.somo.basework.common.h5.CaseLambda;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.text.StringsKt;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Job;

import mindfulness.MindfulnessOverlayHost;

public final class PlaybackStartCoroutine extends SuspendLambda implements Function2 {
    public final Function0 onStart;
    public final boolean keepScreenOn;
    public final Activity activity;
    public final MindfulnessTimelineItem timelineStateHolder;
    public final String url;
    public final Function1 onReady;
    public final MindfulnessOverlayHost player;
    public final Function1 onError;
    public final MindfulnessLauncher handler;
    public final MindfulnessTimelineOpenParams timelineState;
    public final MutableState playerHolderState;
    public final MutableState statusState;
    /**
     * Holds the Job from the last preparation so that a later run can cancel it before starting
     * another.
     */
    public final MutableState jobState;
    public final MutableState viewGroupState;
    /**
     * A true value means a preparation is already under way, and blocks a second one from
     * starting.
     */
    public final MutableState preparingState;

    public PlaybackStartCoroutine(boolean keepScreenOn, Activity activity,
            MindfulnessTimelineOpenParams timelineState, String url,
            MindfulnessOverlayHost player, Function1 onReady, Function0 onStart,
            Function1 onError, MindfulnessLauncher handler,
            MindfulnessTimelineItem timelineStateHolder, MutableState viewGroupState,
            MutableState playerHolderState, MutableState preparingState,
            MutableState statusState, MutableState jobState, Continuation continuation) {
        super(2, continuation);
        this.keepScreenOn = keepScreenOn;
        this.activity = activity;
        this.timelineState = timelineState;
        this.url = url;
        this.player = player;
        this.onReady = onReady;
        this.onStart = onStart;
        this.onError = onError;
        this.handler = handler;
        this.timelineStateHolder = timelineStateHolder;
        this.viewGroupState = viewGroupState;
        this.playerHolderState = playerHolderState;
        this.preparingState = preparingState;
        this.statusState = statusState;
        this.jobState = jobState;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        MutableState mutableState = this.statusState;
        MutableState mutableState2 = this.jobState;
        // Each start needs its own instance, so create passes every captured value and the new
        // continuation to a fresh object; the scope argument is not used.
        return new PlaybackStartCoroutine(this.keepScreenOn, this.activity, this.timelineState,
                this.url, this.player, this.onReady, this.onStart, this.onError, this.handler,
                this.timelineStateHolder, this.viewGroupState, this.playerHolderState,
                this.preparingState, mutableState, mutableState2, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        PlaybackStartCoroutine playbackStartCoroutine = (PlaybackStartCoroutine) create(
                (CoroutineScope) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        playbackStartCoroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure(obj);
        ViewGroup viewGroup2 = (ViewGroup) this.viewGroupState.getValue();
        Unit unit = Unit.INSTANCE;
        if (viewGroup2 != null) {
            boolean z = this.keepScreenOn;
            // The activated flag on the view group records keepScreenOn; later it is read back
            // with isActivated and passed to the loading overlay.
            viewGroup2.setActivated(z);
            State state = this.playerHolderState;
            BackgroundImageController backgroundImageController = (BackgroundImageController) state
                    .getValue();
            if (backgroundImageController != null) {
                // Updated before the later checks, so the screen-on setting applies even if the
                // activity, params, URL or player are missing.
                backgroundImageController.root.setKeepScreenOn(z);
            }
            if (this.activity != null) {
                MindfulnessTimelineOpenParams mindfulnessTimelineOpenParams = this.timelineState;
                if (mindfulnessTimelineOpenParams != null) {
                    String str = this.url;
                    // A null or blank URL ends the run here, after the screen-on flags have been
                    // set.
                    if (str == null || StringsKt.isBlank(str)) {
                        return unit;
                    }
                    MindfulnessOverlayHost mindfulnessOverlayHost = this.player;
                    if (mindfulnessOverlayHost != null) {
                        // The player goes to onReady, and onError receives a PlayerReleaseAction
                        // of kind 0 for this player, before any binding check.
                        this.onReady.invoke(mindfulnessOverlayHost);
                        PlayerReleaseAction playerReleaseAction = new PlayerReleaseAction(mindfulnessOverlayHost, 0);
                        this.onError.invoke(playerReleaseAction);
                        // A player that already has a binding is only resumed when keepScreenOn is
                        // true and paused when it is false; no new preparation is started.
                        if (mindfulnessOverlayHost.hasBinding()) {
                            if (z) {
                                mindfulnessOverlayHost.resumeEmbedded();
                                return unit;
                            }
                            mindfulnessOverlayHost.pauseEmbedded();
                            return unit;
                        }
                        MutableState mutableState = this.preparingState;
                        // A new preparation needs both a false preparing flag and keepScreenOn set
                        // to true; otherwise the run ends with no status change.
                        if (!((Boolean) mutableState.getValue()).booleanValue() && z) {
                            String materialSnapshotJson = mindfulnessTimelineOpenParams
                                    .materialSnapshotJson;
                            MutableState mutableState2 = this.statusState;
                            // A null or blank materialSnapshotJson sets the status to ERROR
                            // instead of starting anything.
                            if (materialSnapshotJson != null
                                    && !StringsKt.isBlank(materialSnapshotJson)) {
                                mutableState2.setValue(LoadState.PREPARING);
                                // The flag is set before the new job starts, so a rerun during
                                // preparation stops at the preparing check.
                                mutableState.setValue(Boolean.TRUE);
                                MutableState mutableState3 = this.jobState;
                                Job previousJob = (Job) mutableState3.getValue();
                                if (previousJob != null) {
                                    // Cancelling the old job first leaves at most one preparation
                                    // tracked in jobState.
                                    previousJob.cancel(null);
                                }
                                String str2 = mindfulnessTimelineOpenParams.targetDate;
                                String str3 = this.timelineStateHolder.title;
                                StateUpdateAction stateUpdateAction = new StateUpdateAction(
                                        mutableState2, 1);
                                CaseLambda caseLambda = new CaseLambda(13, mutableState,
                                        mutableState2);
                                BackgroundImageController backgroundImageController2 = (BackgroundImageController) state
                                        .getValue();
                                MindfulnessLauncher mindfulnessLauncher = this.handler;
                                // getClass throws right away if the launcher is null.
                                mindfulnessLauncher.getClass();
                                Activity activity = this.activity;
                                LifecycleOwner lifecycleOwner = activity instanceof LifecycleOwner
                                        ? (LifecycleOwner) activity : null;
                                // The activity's lifecycle scope is used when the activity is a
                                // LifecycleOwner; otherwise the launcher's own scope is used.
                                CoroutineScope lifecycleScope = lifecycleOwner != null
                                        ? LifecycleOwnerKt.getLifecycleScope(lifecycleOwner) : null;
                                CoroutineScope coroutineScope = lifecycleScope == null
                                        ? mindfulnessLauncher.scope : lifecycleScope;
                                boolean isAudioIdle = MindfulnessLauncher.isAudioIdle();
                                // An existing background controller is reused; only when none is
                                // stored is a loading overlay shown over the view group.
                                BackgroundImageController backgroundImageController3 = backgroundImageController2 == null
                                        ? NativeLoadingOverlay.showLoadingOverlay(activity, isAudioIdle,
                                                null, viewGroup2, false, viewGroup2.isActivated(),
                                                null, null, null, 908)
                                        : backgroundImageController2;
                                // The job receives the activity, the view group, the status
                                // callbacks, the URL, the target date, the snapshot JSON, the
                                // title, the player, the controller and the audio-idle flag.
                                Job launch = yj.f0.v(coroutineScope, null, null,
                                        new ResultReviewCoroutine(activity, viewGroup2, lifecycleOwner, null,
                                                stateUpdateAction, caseLambda, mindfulnessLauncher,
                                                this.url, str2, materialSnapshotJson, str3, this.player,
                                                backgroundImageController3, isAudioIdle), 3);
                                // Storing the returned Job lets the next run cancel it.
                                mutableState3.setValue(launch);
                                return unit;
                            }
                            mutableState2.setValue(LoadState.ERROR);
                            return unit;
                        }
                        return unit;
                    }
                    return unit;
                }
                return unit;
            }
            return unit;
        }
        return unit;
    }
}
