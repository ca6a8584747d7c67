/*
 * Drives one looping background-music MediaPlayer toward the desired state in intentState. Other
 * code rewrites that atomic PlaybackIntent with updateAndGet and then posts reconcile to the
 * shared handler. reconcile reads the snapshot and creates the player through the factory if
 * needed. It then starts, pauses or releases the player, or fades its volume between 0 and 0.4,
 * re-reading the intent after each step that could race with an update. Start callbacks queued by
 * applyState wait in pendingIntents until a pass reports them through dispatchIntents. Most player
 * exceptions go to errorHandler, then mark the intent failed, release the player and fail pending
 * callbacks.
 */
package app.callback;

import android.media.MediaPlayer;
import android.os.Handler;
import android.os.SystemClock;


import kotlin.collections.CollectionsKt;

import com.soltarex.somo.feature.mindfulness.audio.AndroidMindfulnessBgmPlayer;



import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class MindfulnessBgmPlayer2 {
    public final Function0<AndroidMindfulnessBgmPlayer> playerFactory;
    public final Function1<Function0<Unit>, Unit> stateDispatcher;
    public final Function1<Throwable, Unit> errorHandler;
    /**
     * Holds an immutable PlaybackIntent, so each get returns one consistent set of flags even
     * while another thread swaps in a new one. The initial value has every flag false and startId
     * 0, which reconcile leaves alone.
     */
    public final AtomicReference intentState;
    /**
     * Result of the last publishAudible: true only while playing and the intent is neither muted,
     * suspended, released nor failed.
     */
    public final AtomicBoolean audible;
    /**
     * StartCallback entries waiting for a pass to report started or not; dispatchIntents empties
     * it as a whole.
     */
    public final ArrayList pendingIntents;
    /**
     * Optional listener for audible changes; volatile, so each publishAudible reads the latest
     * assignment.
     */
    public volatile Function1<Boolean, Unit> scheduledTask;
    public AndroidMindfulnessBgmPlayer player;
    /**
     * True from a successful start until the next pause, completion or release; reconcile calls
     * start only when it is false.
     */
    public boolean playing;
    /**
     * Volume last applied to the player and the start point of the next fade; reset to 0 on
     * create, restart and release.
     */
    public float volume;
    /**
     * The only fade runnable allowed to act; a VolumeFadeRunnable that no longer matches this
     * field stops itself.
     */
    public VolumeFadeRunnable fadeTask;

    public MindfulnessBgmPlayer2(Function0<AndroidMindfulnessBgmPlayer> factory, Function1<Function0<Unit>, Unit> onStateChanged, Function1<Throwable, Unit> onError) {
        this.playerFactory = factory;
        this.stateDispatcher = onStateChanged;
        this.errorHandler = onError;
        this.intentState = new AtomicReference(new PlaybackIntent(false, false, false, false, false, 0L));
        this.audible = new AtomicBoolean(false);
        this.pendingIntents = new ArrayList();
    }

    /**
     * Queues the caller's start callback with the intent's startId, then reconciles at once, so
     * this pass already sees it.
     */
    public final void applyState(PlaybackIntent intent, Function1 callback) {
        this.pendingIntents.add(new StartCallback(intent.startId, callback));
        reconcile();
    }

    /**
     * Removes the queued fade and clears the field, so even a fade step already dequeued fails its
     * own fadeTask check and does nothing.
     */
    public final void cancelFade() {
        VolumeFadeRunnable volumeFadeRunnable = this.fadeTask;
        if (volumeFadeRunnable != null) {
            ((Handler) MainHandlerHolder.lazyHandler.getValue()).removeCallbacks(volumeFadeRunnable);
        }
        this.fadeTask = null;
    }

    /**
     * Copies, then clears, before notifying, so callbacks queued while these are delivered stay
     * for a later pass.
     */
    public final void dispatchIntents(boolean started) {
        ArrayList arrayList = this.pendingIntents;
        List snapshot = CollectionsKt.toList(arrayList);
        arrayList.clear();
        Iterator it = snapshot.iterator();
        while (it.hasNext()) {
            StartCallback exceptionThrownEvent = (StartCallback) it.next();
            this.stateDispatcher.invoke(() -> {
                exceptionThrownEvent.deliver(started);
                return Unit.INSTANCE;
            });
        }
    }

    /**
     * Sets failed (StateUpdateAction kind 1); while it is set, reconcile only fails waiting
     * callbacks. None of StateFlagUpdate, StateUpdateAction or MutedSuspendedUpdate clears it.
     */
    public final void resetState() {
        this.intentState.updateAndGet(new StateUpdateAction(1));
    }

    /**
     * Does nothing without a player or when already paused. It does not publish audibility, so
     * callers follow it with publishAudible.
     */
    public final void pausePlayer() {
        AndroidMindfulnessBgmPlayer androidMindfulnessBgmPlayer = this.player;
        if (androidMindfulnessBgmPlayer != null && this.playing) {
            try {
                androidMindfulnessBgmPlayer.getPlayer().pause();
                this.playing = false;
            } catch (Exception e) {
                this.errorHandler.invoke(e);
                resetState();
                releasePlayer();
                dispatchIntents(false);
            }
        }
    }

    public final void publishAudible() {
        boolean audibleNow;
        PlaybackIntent state = (PlaybackIntent) this.intentState.get();
        if (!this.playing || state.muted || state.suspended || state.released || state.failed) {
            audibleNow = false;
        } else {
            audibleNow = true;
        }
        this.audible.set(audibleNow);
        Function1<Boolean, Unit> chatActionLambda = this.scheduledTask;
        if (chatActionLambda != null) {
            // The lambda reads audible when it runs, not the value just set, so it may see a later
            // state.
            this.stateDispatcher.invoke(() -> chatActionLambda.invoke(this.audible.get()));
        }
    }

    // Brings the media player in line with the current intent: creates, starts, pauses, fades or releases it.
    public final void reconcile() {
        // The top-level choice comes from one snapshot. released wins over everything and failed
        // blocks any start. An intent that is neither requested, released nor failed leaves the
        // player and the queued callbacks untouched.
        AtomicReference atomicReference = this.intentState;
        PlaybackIntent snapshot = (PlaybackIntent) atomicReference.get();
        boolean released = snapshot.released;
        boolean failed = snapshot.failed;
        if (released) {
            releasePlayer();
            dispatchIntents(false);
        } else if (snapshot.requested && !failed) {
            if (!snapshot.suspended) {
                AndroidMindfulnessBgmPlayer current = this.player;
                float mutedVolume = 0.0f;
                Function1<Throwable, Unit> onError = this.errorHandler;
                if (current == null) {
                    AndroidMindfulnessBgmPlayer created;
                    try {
                        created = this.playerFactory.invoke();
                    } catch (Exception e) {
                        onError.invoke(e);
                        created = null;
                    }
                    // A throwing factory and a null result take the same path: the intent is
                    // marked failed and waiting callbacks get false.
                    if (created == null) {
                        resetState();
                        dispatchIntents(false);
                        return;
                    }
                    MediaPlayer raw = created.getPlayer();
                    this.player = created;
                    // Starting at 0 makes the first pass fade in from silence instead of jumping
                    // to 0.4.
                    this.volume = 0.0f;
                    try {
                        // Both listeners capture this instance, so PlayerCompletionAction ignores
                        // events from a player that has since been replaced.
                        PlayerCompletionAction onCompleted = new PlayerCompletionAction(this, created, 0);
                        PlayerCompletionAction onFailed = new PlayerCompletionAction(this, created, 1);
                        raw.setOnCompletionListener(mp -> onCompleted.invoke());
                        raw.setOnErrorListener((mp, what, extra) -> {
                            onFailed.invoke();
                            // Returning true tells MediaPlayer the error is handled, so it does
                            // not also call the completion listener.
                            return true;
                        });
                    } catch (Exception e) {
                        onError.invoke(e);
                        resetState();
                        releasePlayer();
                        dispatchIntents(false);
                        return;
                    }
                    // intentState may have turned released while the listeners were installed; the
                    // new player is then released at once.
                    if (((PlaybackIntent) atomicReference.get()).released) {
                        releasePlayer();
                        dispatchIntents(false);
                        return;
                    }
                    try {
                        raw.setVolume(0.0f, 0.0f);
                    } catch (Exception e) {
                        onError.invoke(e);
                        resetState();
                        releasePlayer();
                        dispatchIntents(false);
                        return;
                    }
                }
                // This re-check covers both a just-created player and an existing one.
                PlaybackIntent state = (PlaybackIntent) atomicReference.get();
                if (state.released) {
                    releasePlayer();
                    dispatchIntents(false);
                    return;
                }
                if (state.suspended) {
                    cancelFade();
                    pausePlayer();
                    publishAudible();
                    return;
                }
                AndroidMindfulnessBgmPlayer active = this.player;
                if (active != null) {
                    MediaPlayer raw = active.getPlayer();
                    if (!this.playing) {
                        try {
                            // Forcing 0 before every start makes each start or loop restart fade
                            // in.
                            raw.setVolume(0.0f, 0.0f);
                        } catch (Exception e) {
                            onError.invoke(e);
                            resetState();
                            releasePlayer();
                            dispatchIntents(false);
                            return;
                        }
                        this.volume = 0.0f;
                        // The intent is re-read just before start. A released or suspended intent
                        // goes back through reconcile, which takes the release or pause branch.
                        PlaybackIntent latest = (PlaybackIntent) atomicReference.get();
                        if (latest.released || latest.suspended) {
                            reconcile();
                            return;
                        }
                        try {
                            raw.start();
                        } catch (Exception e) {
                            onError.invoke(e);
                            resetState();
                            releasePlayer();
                            dispatchIntents(false);
                            return;
                        }
                        // The player may have been replaced or failed while starting.
                        if (this.player != active || ((PlaybackIntent) atomicReference.get()).failed) {
                            return;
                        }
                        this.playing = true;
                    }
                    PlaybackIntent latest = (PlaybackIntent) atomicReference.get();
                    if (!latest.released && !latest.suspended) {
                        // Example: a fresh start, unmuted, gives target 0.4 against volume 0, so a
                        // fade is posted. When muted, target 0 equals volume 0, so the player runs
                        // silently and no fade is posted.
                        float targetVol = !latest.muted ? 0.4f : mutedVolume;
                        cancelFade();
                        float currentVol = this.volume;
                        if (currentVol != targetVol) {
                            AndroidMindfulnessBgmPlayer fadePlayer = this.player;
                            if (fadePlayer != null) {
                                long uptimeMillis = SystemClock.uptimeMillis();
                                // The fade records its start time and volume; its first step runs
                                // 16 ms later.
                                VolumeFadeRunnable task = this.fadeTask = new VolumeFadeRunnable(this, fadePlayer, targetVol, uptimeMillis, currentVol);
                                ((Handler) MainHandlerHolder.lazyHandler.getValue()).postDelayed(task, 16L);
                            }
                        }
                        publishAudible();
                        // Callbacks get true only here, once the player is playing.
                        dispatchIntents(true);
                        return;
                    }
                    // The intent turned released or suspended during this pass; a fresh pass takes
                    // the matching branch.
                    reconcile();
                }
            } else {
                // Requested but suspended: the player is silenced but kept, so a resume can
                // restart it. Queued callbacks stay queued.
                cancelFade();
                pausePlayer();
                publishAudible();
            }
        } else if (failed) {
            // Reached when failed is set, whatever requested is: no start is attempted, and
            // waiting callbacks are failed.
            dispatchIntents(false);
        }
    }

    /**
     * Fields are cleared and not-audible is published before the release call, so observers see
     * silence even if release throws. Listeners are detached first. A release error is only
     * reported.
     */
    public final void releasePlayer() {
        cancelFade();
        AndroidMindfulnessBgmPlayer previous = this.player;
        this.player = null;
        this.playing = false;
        this.volume = 0.0f;
        publishAudible();
        if (previous != null) {
            try {
                MediaPlayer raw = previous.getPlayer();
                raw.setOnCompletionListener(null);
                raw.setOnErrorListener(null);
                raw.release();
            } catch (Exception e) {
                this.errorHandler.invoke(e);
            }
        }
    }
}
