/*
 * Packs many small jobs into one Runnable: run() switches on taskId and casts target to the type
 * that id expects, so a mismatched pair fails with ClassCastException. Ids 0 to 23 each have their
 * own case, and any other id falls through to the media-session refresh. Case 0, case 1 and
 * TokenRegistrationRunnable share HonorPushState: case 0 assigns its client, which the others then
 * call. Several cases keep running by handing this same instance, or a new one, back to a Handler
 * or Executor, so those loops last only as long as their own stop checks allow.
 */
package app.dispatch;

import J.N;

import android.content.Context;
import android.os.Handler;
import android.os.SystemClock;
import android.support.v4.media.session.PlaybackStateCompat;
import android.util.Log;
import android.widget.TextView;

import androidx.media3.common.Player;

import media.cache.FileCacheWrapper;
import app.executors.WorkerPoolExecutor;
import app.lifecycle.DisposeHandle;
import app.logging.FormatLogger;
import app.mindfulness.ui.BackgroundImageController;
import app.mindfulness.ui.NativeLoadingOverlay;
import app.mindfulness.ui.ToggleState;
import app.network.NetworkSessionHub;
import app.refs.ResourceRef;
import app.report.ReportCallback;
import app.report.ReportCallback2;
import app.report.ReportTask;
import app.rx.CompleteObserver;
import app.rx.DisposableHolder;
import app.session.SessionListener;
import app.ui.callbacks.ProgressTicker;
import app.ui.callbacks.TextSelectionController;
import app.upload.ProgressRequestBody;
import app.upload.ProgressSink;
import app.whitenoise3.PlaybackController;
import app.whitenoise3.WhiteNoiseSession;
import app.whitenoise3.WhiteNoiseSessionState;

import com.facebook.imagepipeline.producers.o0;
import com.soltarex.somo.feature.chat.ui.imagepreview.ImagePreviewCardAdapter;
import com.soltarex.somo.feature.whitenoise.playback.WhiteNoisePlaybackService;
import com.xiaomi.push.bj_2;
import com.xiaomi.push.bk_2;
import com.lorvodex.batman.honor.HonorPushService$unregisterToken$1;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.atomic.AtomicInteger;

import org.chromium.net.InlineExecutionProhibitedException;

public final class TaskRunnable implements Runnable {
    /**
     * Chooses the branch in run(); it must agree with the runtime type of target.
     */
    public final int taskId;
    public final Object target;

    public TaskRunnable(Object obj, int i) {
        this.taskId = i;
        this.target = obj;
    }

    /**
     * Case 11: sets o.g_3 to 2 under the lock on o.e, stores the length from b.a.getLength() in
     * o.d, then sets g_3 to 3, so a thread reading g_3 under the same lock sees the read in
     * progress and then finished. Any throwable from the read, including
     * InlineExecutionProhibitedException from the check below, goes to o.g instead of propagating,
     * and g_3 still moves to 3.
     */
    private final void checkLength() {
        org.chromium.net.impl.g_2 uploadBody = ((org.chromium.net.impl.h) this.target).o;
        synchronized (uploadBody.e) {
            uploadBody.g_3 = 2;
        }
        try {
            org.chromium.net.impl.h request = uploadBody.c;
            // When a is false, the check involving f runs on the current thread before the length
            // is read.
            if (!request.a) {
                org.chromium.net.impl.j executorHolder = request.f;
                Thread thread = Thread.currentThread();
                executorHolder.getClass();
                if (thread == null) {
                    throw new InlineExecutionProhibitedException();
                }
            }
            uploadBody.d = uploadBody.b.a.getLength();
        } catch (Throwable th) {
            uploadBody.g(th);
        }
        synchronized (uploadBody.e) {
            uploadBody.g_3 = 3;
        }
        org.chromium.net.impl.h request2 = (org.chromium.net.impl.h) this.target;
        Object lock = request2.e;
        // The two native calls below run under the target's e lock and are skipped once j()
        // returns true.
        synchronized (lock) {
            if (!request2.j()) {
                org.chromium.net.impl.h request3 = (org.chromium.net.impl.h) this.target;
                org.chromium.net.impl.g_2 body = request3.o;
                long adapter = request3.b;
                synchronized (body.e) {
                    // The native result is kept in f, computed from the body, the target's b and
                    // the length read above.
                    body.f = N.MA4X1aZa(body, adapter, body.d);
                }
                org.chromium.net.impl.h request4 = (org.chromium.net.impl.h) this.target;
                N.MabZ5m6r(request4.b, request4);
            }
        }
    }

    /**
     * Case 14: runs queued Runnables from c one after another on this thread. Field d is true
     * while a drain is running, so a second drain that finds it set returns at once instead of
     * running the same queue in parallel; d goes back to false when a poll finds the queue empty.
     */
    private final void drainQueue() {
        Runnable runnable;
        synchronized (((org.chromium.net.impl.u_2) this.target).c) {
            org.chromium.net.impl.u_2 queue = (org.chromium.net.impl.u_2) this.target;
            if (queue.d) {
                return;
            }
            runnable = (Runnable) queue.c.pollFirst();
            ((org.chromium.net.impl.u_2) this.target).d = runnable != null;
        }
        while (runnable != null) {
            try {
                runnable.run();
            } catch (Throwable th) {
                synchronized (((org.chromium.net.impl.u_2) this.target).c) {
                    ((org.chromium.net.impl.u_2) this.target).d = false;
                    try {
                        ((org.chromium.net.impl.u_2) this.target).a.execute(((org.chromium.net.impl.u_2) this.target).b);
                    } catch (RejectedExecutionException e2) {
                    }
                }
                throw th;
            }
            // Polling and updating d share one lock hold, so d is never left true after the queue
            // was seen empty.
            synchronized (((org.chromium.net.impl.u_2) this.target).c) {
                runnable = (Runnable) ((org.chromium.net.impl.u_2) this.target).c.pollFirst();
                ((org.chromium.net.impl.u_2) this.target).d = runnable != null;
            }
        }
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.taskId) {
            case 0:
                HonorPushState honorPushState = HonorPushState.INSTANCE;
                // The body runs only while _initialized is false, and the flag is set before
                // anything else, so a later run with it already true does nothing.
                if (!honorPushState._initialized) {
                    honorPushState._initialized = true;
                    // Only a weak reference to the target's context is kept here; the client
                    // receives the context directly.
                    honorPushState.contextRef = new WeakReference<>((Context) ((FileCacheWrapper) this.target).target);
                    honorPushState.enabled = true;
                    honorPushState.client = new com.hihonor.push.sdk.s_2((Context) ((FileCacheWrapper) this.target).target);
                    // enabled was set true just above on this thread, so token registration is
                    // queued through AppGlobals.submit with no listener and retry set to true.
                    if (honorPushState.enabled) {
                        AppGlobals.submit(new DispatchRunnable(honorPushState, new TokenRegistrationRunnable(null, true), null, 0));
                        return;
                    }
                    return;
                }
                return;
            case 1:
                // Uses the client that case 0 assigns; if client is still null here, this throws
                // NullPointerException.
                com.hihonor.push.sdk.s_2 pushClient = HonorPushState.INSTANCE.client;
                pushClient.a(new ClientCall(pushClient, 0), (HonorPushService$unregisterToken$1) this.target);
                return;
            case 2:
                ((ApplyCardUpdateContinuation) this.target).resume();
                return;
            case 3:
                ProgressSink progressSink = (ProgressSink) this.target;
                ProgressRequestBody body = progressSink.body;
                // Reports the bytes written so far against the body's total length, e.g. 4096 of
                // 10240.
                body.progress.onProgress(progressSink.written, body.length);
                return;
            case 4:
                ResourceRef pendingRef;
                int pendingStatus;
                // Takes the pending g and h under the target's own lock and clears g and i, so
                // each stored g is taken by only one run.
                synchronized ((o0) this.target) {
                    o0 producer = (o0) this.target;
                    pendingRef = producer.g;
                    pendingStatus = producer.h;
                    producer.g = null;
                    producer.i = false;
                }
                // An invalid ref is skipped; a valid one is passed to m and then closed, and if m
                // throws it is closed through closeSafely before the throwable is rethrown.
                if (ResourceRef.isValid(pendingRef)) {
                    try {
                        o0.m((o0) this.target, pendingRef, pendingStatus);
                    } catch (Throwable th) {
                        ResourceRef.closeSafely(pendingRef);
                        throw th;
                    }
                    pendingRef.close();
                }
                o0 producer2 = (o0) this.target;
                boolean shouldReschedule;
                // j is cleared and q() is asked under the same lock; when q() returns true a fresh
                // case-4 task is queued on k.d instead of looping on this thread.
                synchronized (producer2) {
                    producer2.j = false;
                    shouldReschedule = producer2.q();
                }
                if (shouldReschedule) {
                    ((Executor) producer2.k.d).execute(new TaskRunnable(producer2, 4));
                    return;
                }
                return;
            case 5:
                WorkerPoolExecutor executor = (WorkerPoolExecutor) this.target;
                AtomicInteger atomicInteger = executor.pendingWorkers;
                String str = executor.name;
                LinkedBlockingQueue workQueue = executor.workQueue;
                try {
                    // Each worker run takes at most one task; an empty poll is only logged.
                    Runnable task = (Runnable) workQueue.poll();
                    if (task != null) {
                        task.run();
                    } else {
                        int i2 = WorkerPoolExecutor.classId;
                        FormatLogger.debug(WorkerPoolExecutor.class, "%s: Worker has nothing to run", str);
                    }
                } finally {
                    // The finally block releases this worker's count even if the task threw; with
                    // work still queued another worker is started, otherwise the remaining count
                    // is logged, e.g. 3 pending becomes 2.
                    int decrementAndGet = atomicInteger.decrementAndGet();
                    if (!workQueue.isEmpty()) {
                        executor.startWorkerIfNeeded();
                    } else {
                        int i3 = WorkerPoolExecutor.classId;
                        FormatLogger.verbose(WorkerPoolExecutor.class, "%s: worker finished; %d workers left", str, Integer.valueOf(decrementAndGet));
                    }
                }
                return;
            case 6:
                CompleteObserver observer = (CompleteObserver) this.target;
                try {
                    // upstream is disposed in finally, so it is released even when onComplete
                    // throws.
                    observer.downstream.onComplete();
                    return;
                } finally {
                    observer.upstream.dispose();
                }
            case 7:
                ((DisposableHolder) this.target).disposable.dispose();
                return;
            case 8:
                BackgroundImageController backgroundImageController = (BackgroundImageController) this.target;
                ToggleState toggleState = backgroundImageController.state;
                // index climbs by one per tick only while neither enabled nor selected is set, and
                // stops at 99, e.g. 98 becomes 99 and then stays there.
                if (!toggleState.enabled && !toggleState.selected && toggleState.index < 99) {
                    toggleState.index++;
                }
                backgroundImageController.timeView.setText(NativeLoadingOverlay.formatPercent(toggleState.index));
                // Re-posts itself every 120 ms; nothing in this case stops the re-posting.
                backgroundImageController.handler.postDelayed(this, 120L);
                return;
            case 9:
                org.chromium.net.l tracker = (org.chromium.net.l) this.target;
                // A set k flag swallows exactly one run and is cleared; otherwise b receives the
                // value of d().
                if (tracker.k) {
                    tracker.k = false;
                    return;
                } else {
                    tracker.b(tracker.d());
                    return;
                }
            case 10:
                org.chromium.net.impl.g_2 closingBody = (org.chromium.net.impl.g_2) this.target;
                try {
                    // Same a and f check as in checkLength, then b is closed; any exception is
                    // logged under the tag cr_g rather than thrown.
                    org.chromium.net.impl.h request = closingBody.c;
                    if (!request.a) {
                        org.chromium.net.impl.j executorHolder = request.f;
                        Thread thread = Thread.currentThread();
                        executorHolder.getClass();
                        if (thread == null) {
                            throw new InlineExecutionProhibitedException();
                        }
                    }
                    closingBody.b.close();
                    return;
                } catch (Exception e2) {
                    Log.e("cr_".concat("g"), "Exception thrown when closing", e2);
                    return;
                }
            case 11:
                checkLength();
                return;
            case 12:
                // d_2.a() is called before taking the lock on a, then the native call receives c
                // and the target.
                org.chromium.net.impl.d_2.a();
                synchronized (((org.chromium.net.impl.j) this.target).a) {
                    org.chromium.net.impl.j holder = (org.chromium.net.impl.j) this.target;
                    N.M6Dz0nZ5(holder.c, holder);
                    return;
                }
            case 13:
                // Unwraps c from the z target and forwards its a, n and o to g inside a
                // NetworkSessionHub built with 19 as its last argument.
                org.chromium.net.impl.v engineTask = (org.chromium.net.impl.v) ((com.google.common.util.concurrent.z) this.target).c;
                com.facebook.cache.disk.g_2 cache = engineTask.a;
                org.chromium.net.impl.a0_2 listener = engineTask.n;
                String tag = engineTask.o;
                cache.getClass();
                cache.g(new NetworkSessionHub(cache, listener, tag, 19));
                return;
            case 14:
                drainQueue();
                return;
            case 15:
                TextSelectionController textSelectionController = (TextSelectionController) this.target;
                // Acts only if this instance is still the controller's pendingHideRunnable, so a
                // posted hide that has since been replaced does nothing.
                if (textSelectionController.pendingHideRunnable == this) {
                    textSelectionController.reset();
                    return;
                }
                return;
            case 16:
                ProgressTicker progressTicker = (ProgressTicker) this.target;
                progressTicker.updateProgress();
                // Updates once per run and re-posts every 350 ms only while running is true.
                if (progressTicker.running) {
                    progressTicker.handler.postDelayed(this, 350L);
                    return;
                }
                return;
            case 17:
                ImagePreviewCardAdapter imagePreviewCardAdapter = (ImagePreviewCardAdapter) this.target;
                // Cycles through 0 to 3, e.g. 3 becomes (3 + 1) % 4 = 0; the index advances and
                // the re-post happens even when shimmerTextView is null.
                imagePreviewCardAdapter.shimmerCharIndex = (imagePreviewCardAdapter.shimmerCharIndex + 1) % 4;
                TextView textView = imagePreviewCardAdapter.shimmerTextView;
                if (textView != null) {
                    textView.setText(imagePreviewCardAdapter.buildShimmerText(imagePreviewCardAdapter.shimmerCharIndex));
                }
                imagePreviewCardAdapter.handler.postDelayed(this, 350L);
                return;
            case 18:
                // Cases 18 and 19 forward to the task's success or failure handler on whichever
                // thread runs this instance.
                ReportTask reportTask = ((ReportCallback2) this.target).task;
                int i18 = ReportTask.typeCode;
                reportTask.handleSuccess();
                return;
            case 19:
                ReportTask reportTask2 = ((ReportCallback) this.target).task;
                int i19 = ReportTask.typeCode;
                reportTask2.handleFailure();
                return;
            case 20:
                ((bj_2) this.target).run();
                return;
            case 21:
                ((bk_2) this.target).run();
                return;
            case 22:
                ((DisposeHandle) this.target).onDispose();
                return;
            case 23:
                // Must run on the main thread, since checkState throws IllegalStateException
                // otherwise; every listener is released before the set is cleared.
                com.google.common.base.Preconditions.checkState(NetworkSessionHub.isMainThread());
                HashSet hashSet = (HashSet) ((NetworkSessionHub) this.target).listeners;
                for (SessionListener sessionListener : (HashSet<SessionListener>) hashSet) {
                    sessionListener.release();
                }
                hashSet.clear();
                return;
            default:
                // Any id outside 0 to 23, e.g. 24, lands here and needs a
                // WhiteNoisePlaybackService target.
                WhiteNoisePlaybackService whiteNoisePlaybackService = (WhiteNoisePlaybackService) this.target;
                WhiteNoiseSession whiteNoiseSession = (whiteNoisePlaybackService.engineHolder != null ? whiteNoisePlaybackService.engineHolder : null).session;
                // Works only while a session exists and its state flow reports isPlaying;
                // otherwise it returns without re-posting, which ends the 500 ms loop.
                if (whiteNoiseSession != null && ((WhiteNoiseSessionState) whiteNoiseSession.state.flow.getValue()).isPlaying) {
                    android.support.v4.media.session.s_2 mediaSession = whiteNoisePlaybackService.mediaSession;
                    if (mediaSession != null) {
                        ArrayList arrayList = new ArrayList();
                        PlaybackController playbackController = whiteNoiseSession.playerEngine;
                        Player player = playbackController.player;
                        long positionMs;
                        // Live position from the player when one is attached, else the position
                        // cached on the controller.
                        if (player != null) {
                            positionMs = player.getCurrentPosition();
                        } else {
                            positionMs = playbackController.positionMs;
                        }
                        // Publishes that position with speed 1.0 and the current elapsedRealtime
                        // as its update time.
                        mediaSession.f(new PlaybackStateCompat(3, positionMs, 0L, 1.0f, 519L, 0, null, SystemClock.elapsedRealtime(), arrayList, -1L, null));
                    }
                    ((Handler) whiteNoisePlaybackService.mainHandler.getValue()).postDelayed(this, 500L);
                    return;
                }
                return;
        }
    }

    /**
     * Fixes id 1 so run() takes the unregister branch with this callback as target.
     */
    public TaskRunnable(HonorPushService$unregisterToken$1 honorPushService$unregisterToken$1) {
        this.taskId = 1;
        HonorPushState honorPushState = HonorPushState.INSTANCE;
        this.target = honorPushService$unregisterToken$1;
    }

    /**
     * Fixes id 0 so run() takes the one-time push setup branch.
     */
    public TaskRunnable(FileCacheWrapper fileCacheWrapper) {
        this.taskId = 0;
        HonorPushState honorPushState = HonorPushState.INSTANCE;
        this.target = fileCacheWrapper;
    }
}
