/*
 * Defers many unrelated actions behind one Runnable. The constructor stores an integer kind and
 * two untyped arguments. run switches on kind, casts both arguments to the types that case
 * expects, and acts on them. Kinds 0 to 28 each have a case, and any other value falls to the
 * default. Most cases forward the pair to a static helper, while three bodies are inline:
 * finishing a combined future once its inputs are done, a HEAD preconnect over OkHttp, and
 * detaching and releasing a SurfaceTexture from a preview player. Each run reads only its own
 * three final fields.
 */
package androidx.room;

import android.content.Context;
import android.content.Intent;
import android.graphics.SurfaceTexture;
import android.view.Surface;

import androidx.media3.common.Player;
import androidx.media3.common.util.NetworkTypeObserver;
import androidx.profileinstaller.ProfileInstallerInitializer;

import com.google.common.collect.ImmutableCollection;
import com.google.common.util.concurrent.AggregateFuture;
import com.google.common.util.concurrent.AggregateFutureState;
import com.google.common.util.concurrent.CombinedFuture;
import com.soltarex.somo.basework.common.h5.WebViewStartup;
import com.soltarex.somo.basework.common.music.BackgroundMusicManager;
import com.soltarex.somo.basework.common.music.BackgroundMusicPlaybackEngine;
import com.soltarex.somo.basework.common.music.BackgroundMusicService;
import com.soltarex.somo.basework.common.utils.SomoLog;
import com.soltarex.somo.feature.mindfulness.h5.H5Preconnector;
import com.soltarex.somo.feature.push.HmsMessageDispatcher;
import com.soltarex.somo.feature.whitenoise.ui.WhiteNoisePreviewPlayer;
import com.tencent.matrix.trace.tracer.framemonitor.ApmFrameProcessor;
import com.tencent.matrix.trace.tracer.framemonitor.FrameInfo;
import com.lorvodex.library.videoedit.asr.RealtimeASRClient;
import com.lorvodex.library.videoedit.asr.RecognizeResult;
import com.lorvodex.longlink.Constant;
import com.lorvodex.longlink.IMonitor;
import com.lorvodex.longlink.LongLinkClient;
import com.lorvodex.longlink.LongLinkClient$start$1$1;
import com.lorvodex.longlink.LongLinkClient$start$1$2;
import com.lorvodex.longlink.LongLinkGlobal;
import com.lorvodex.longlink.callback.Callback;
import com.lorvodex.longlink.message.LoginMessage;
import com.lorvodex.longlink.message.RecvMessageProfile;
import com.lorvodex.longlink.message.Result;
import com.lorvodex.longlink.message.RoomStatusMessage;
import com.lorvodex.longlink.message.SendMessageProfile;
import com.lorvodex.longlink.remote.SendMessageManager;
import com.lorvodex.longlink.service.LongLinkServiceStub;
import com.lorvodex.longlink.service.LongLinkServiceStub$init$info$1;
import com.lorvodex.longlink.utils.LongLinkMonitor;
import com.lorvodex.net.awareness.RealUserNetworkAwareness;
import com.lorvodex.net.nqev2.core.INQEScoreCalcStrategy;
import com.lorvodex.net.nqev2.core.NQEAllAroundScoreRule;
import com.lorvodex.net.utils.ConcurrentUtil;
import com.lorvodex.skynet.tracker.SkynetXhsNetOkhttpTracker;
import com.lorvodex.thread_lib.reject_policy.RejectTaskListener;
import com.lorvodex.thread_lib.task.XYBaseTask;
import com.lorvodex.thread_lib.task.XYFutureTask;
import com.lorvodex.thread_lib.thread_pool.LightThreadPoolExecutor;
import com.lorvodex.utils.async.LightExecutor;

import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.RejectedExecutionException;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import kotlin.Result.Failure;
import kotlin.Unit;

import kotlinx.coroutines.CompletableDeferred;

// Runs one of several deferred tasks, selected by kind, with its two captured arguments.
public final class TaskRunnable implements Runnable {
    /**
     * Chooses the branch in run; values 0 to 28 map to distinct cases, and every other value,
     * negative ones included, reaches the default.
     */
    public final int kind;

    /**
     * Cast in run to whatever type the chosen case needs, so a mismatched kind and argument pair
     * fails with ClassCastException only when run executes, not at construction.
     */
    public final Object first;

    /**
     * In most cases this is passed after first, but the default case hands it to
     * LightExecutor.invokeWith ahead of first.
     */
    public final Object second;

    /**
     * Stores the three values unchecked; the caller must pair each kind with arguments of the
     * types its case casts to.
     */
    public TaskRunnable(int kind, Object obj, Object obj2) {
        this.kind = kind;
        this.first = obj;
        this.second = obj2;
    }

    /**
     * Copies the fields into locals, then runs exactly one case; exceptions from the forwarded
     * helpers propagate to whoever runs this, while cases 4, 8 and 10 catch some of their own
     * failures.
     */
    @Override // java.lang.Runnable
    public final void run() {
        int kind = this.kind;
        Object secondArg = this.second;
        Object firstArg = this.first;
        switch (kind) {
            case 0:
                MultiInstanceInvalidationClient$callback$1.M((MultiInstanceInvalidationClient) firstArg, (String[]) secondArg);
                break;
            case 1:
                TransactionExecutor.a((Runnable) firstArg, (TransactionExecutor) secondArg);
                break;
            case 2:
                ProfileInstallerInitializer.a((ProfileInstallerInitializer) firstArg, (Context) secondArg);
                break;
            case 3:
                NetworkTypeObserver.a((NetworkTypeObserver) firstArg, (NetworkTypeObserver.Listener) secondArg);
                break;
            case 4:
                // Case 4 finishes a CombinedFuture once its inputs have completed, handing each
                // input failure to aggregate.n and then running the stored task m on its executor.
                CombinedFuture aggregate = (CombinedFuture) firstArg;
                ImmutableCollection futures = (ImmutableCollection) secondArg;
                // getClass serves as a null check: a null aggregate throws NullPointerException
                // here before any state is read.
                aggregate.getClass();
                int remaining = AggregateFutureState.j.n(aggregate);
                // remaining comes from AggregateFutureState.j.n; a negative value throws
                // IllegalStateException, and only a value of exactly zero lets the rest of this
                // case run, so a positive count just ends the case.
                com.google.common.base.Preconditions.checkState(remaining >= 0, "Less than 0 remaining futures");
                if (remaining == 0) {
                    // A null futures collection skips the per-input checks but still clears h and
                    // runs m.
                    if (futures != null) {
                        Iterator iterator = futures.iterator();
                        while (iterator.hasNext()) {
                            Future future = (Future) iterator.next();
                            // Cancelled inputs are skipped entirely; every other input must
                            // already be done, and one that is not raises an IllegalStateException
                            // that the outer catch passes to aggregate.n like any other failure.
                            if (!future.isCancelled()) {
                                try {
                                    if (!future.isDone()) {
                                        throw new IllegalStateException(com.google.common.base.Strings.lenientFormat("Future was expected to be done: %s", future));
                                    }
                                    boolean interrupted = false;
                                    // get is retried after each InterruptedException so a done
                                    // future's outcome is still read; the interruption is
                                    // remembered and the thread's interrupt flag is set again
                                    // afterwards, either on success or just before a rethrow. For
                                    // example, two interrupts followed by a normal return leave
                                    // the flag set once after the loop.
                                    while (true) {
                                        try {
                                            future.get();
                                            break;
                                        } catch (InterruptedException unused) {
                                            interrupted = true;
                                        } catch (Throwable error) {
                                            if (interrupted) {
                                                Thread.currentThread().interrupt();
                                            }
                                            throw error;
                                        }
                                    }
                                    if (interrupted) {
                                        Thread.currentThread().interrupt();
                                    }
                                } catch (ExecutionException e) {
                                    // The ExecutionException is unwrapped so aggregate.n receives
                                    // the input's own failure rather than the wrapper.
                                    aggregate.n(e.getCause());
                                } catch (Throwable error) {
                                    // Any other Throwable, including the not-done
                                    // IllegalStateException and errors rethrown from the get loop,
                                    // goes to aggregate.n unchanged.
                                    aggregate.n(error);
                                }
                            }
                        }
                    }
                    aggregate.h = null;
                    // When m is set it is run on its executor c; if that executor rejects it, the
                    // RejectedExecutionException is reported through listener.d.m instead of
                    // escaping run.
                    CombinedFuture.CombinedFutureInterruptibleTask listener = aggregate.m;
                    if (listener != null) {
                        try {
                            listener.c.execute(listener);
                        } catch (RejectedExecutionException e) {
                            listener.d.m(e);
                        }
                    }
                    // With all inputs processed, field l is cleared; m is cleared only when the
                    // reason is OUTPUT_FUTURE_DONE.
                    AggregateFuture.ReleaseResourcesReason reason = AggregateFuture.ReleaseResourcesReason.ALL_INPUT_FUTURES_PROCESSED;
                    reason.getClass();
                    aggregate.l = null;
                    if (reason == AggregateFuture.ReleaseResourcesReason.OUTPUT_FUTURE_DONE) {
                        aggregate.m = null;
                        break;
                    }
                }
                break;
            case 5:
                WebViewStartup.runThenResume((Runnable) firstArg, (CompletableDeferred) secondArg);
                break;
            case 6:
                BackgroundMusicManager.handleEngineEvent((BackgroundMusicManager) firstArg, (BackgroundMusicPlaybackEngine.Event) secondArg);
                break;
            case 7:
                BackgroundMusicService.handleIntent((BackgroundMusicService) firstArg, (Intent) secondArg);
                break;
            case 8:
                // Case 8 warms a connection by sending a HEAD request for url through the
                // preconnector's OkHttp client and logging the returned status code.
                String url = (String) firstArg;
                H5Preconnector h5Preconnector = (H5Preconnector) secondArg;
                try {
                    // execute is synchronous, so this blocks the running thread until the response
                    // arrives or the call fails.
                    Response response = ((OkHttpClient) h5Preconnector.httpClient.getValue()).newCall(new Request.Builder().url(url).head().build()).execute();
                    try {
                        SomoLog.INSTANCE.i("MDF/H5Warmer", "CDN preconnect HEAD 完成 code=" + response.code() + ", url=" + url);
                    } catch (Throwable error) {
                        // Close the response, keeping the original failure
                        kotlin.io.CloseableKt.closeFinally(response, error);
                        throw error;
                    }
                    // The response is closed once logging succeeds; on a logging failure
                    // closeFinally closes it instead, and the error continues to the outer catch.
                    response.close();
                } catch (Throwable error) {
                    // Every failure here, from an unparseable url rejected by the request builder
                    // to network errors, is logged as a warning and swallowed, so the preconnect
                    // never throws out of run.
                    SomoLog.INSTANCE.w("MDF/H5Warmer", "CDN preconnect 失败: " + error);
                }
                break;
            case 9:
                HmsMessageDispatcher.runAction((Function0) firstArg, (HmsMessageDispatcher) secondArg);
                break;
            case 10:
                // Case 10 detaches a SurfaceTexture from the preview player if it is the one
                // currently attached, then releases the texture itself.
                WhiteNoisePreviewPlayer whiteNoisePreviewPlayer = (WhiteNoisePreviewPlayer) firstArg;
                SurfaceTexture surfaceTexture = (SurfaceTexture) secondArg;
                // Reference comparison: the player is stopped and cleared only when this exact
                // texture is still its current one, so a texture already replaced by a newer one
                // leaves playback alone.
                if (whiteNoisePreviewPlayer.surfaceTexture == surfaceTexture) {
                    try {
                        Player player = whiteNoisePreviewPlayer.player;
                        if (player != null) {
                            player.stop();
                        }
                        Surface surface = whiteNoisePreviewPlayer.surface;
                        if (surface != null) {
                            Player player2 = whiteNoisePreviewPlayer.player;
                            if (player2 != null) {
                                player2.clearVideoSurface(surface);
                            }
                            // surface is nulled before releaseSurface, so a throw from that call
                            // leaves no field pointing at the released surface.
                            whiteNoisePreviewPlayer.surface = null;
                            whiteNoisePreviewPlayer.releaseSurface(surface);
                        }
                        whiteNoisePreviewPlayer.surfaceTexture = null;
                        whiteNoisePreviewPlayer.prepared = false;
                    } catch (RuntimeException e) {
                        // A RuntimeException anywhere in the detach steps is logged under detach
                        // and followed by release(false), and the texture release below still runs
                        // afterwards.
                        whiteNoisePreviewPlayer.logFailure("detach", e);
                        whiteNoisePreviewPlayer.release(false);
                    }
                }
                // The texture is released only when attachedSurfaces.add returns true, so a later
                // task whose add returns false skips the release.
                if (whiteNoisePreviewPlayer.attachedSurfaces.add(surfaceTexture)) {
                    Object releaseResult;
                    // A throw from release is captured as a kotlin.Result Failure rather than
                    // escaping; when kotlin.Result.a yields a non-null Throwable it is logged
                    // under texture release.
                    try {
                        surfaceTexture.release();
                        releaseResult = Unit.INSTANCE;
                    } catch (Throwable error) {
                        releaseResult = new Failure(error);
                    }
                    Throwable releaseError = kotlin.Result.a(releaseResult);
                    if (releaseError != null) {
                        whiteNoisePreviewPlayer.logFailure("texture release", releaseError);
                        break;
                    }
                }
                break;
            case 11:
                ApmFrameProcessor.a((ApmFrameProcessor) firstArg, (FrameInfo) secondArg);
                break;
            case 12:
                RealtimeASRClient.dispatchResult((RealtimeASRClient) firstArg, (RecognizeResult) secondArg);
                break;
            case 13:
                LongLinkClient$start$1$1.handleMessages((LongLinkClient) firstArg, (List) secondArg);
                break;
            case 14:
                LongLinkClient$start$1$2.handleRoomStatus((LongLinkClient) firstArg, (RoomStatusMessage) secondArg);
                break;
            case 15:
                LongLinkGlobal.initAsync((Context) firstArg, (LongLinkGlobal.InitInfo) secondArg);
                break;
            case 16:
                LongLinkGlobal.loginAsync((LoginMessage) firstArg, (Callback) secondArg);
                break;
            case 17:
                SendMessageManager.notifyCallback((SendMessageManager.ClientAndCallback) firstArg, (Result) secondArg);
                break;
            case 18:
                SendMessageManager.notifyPending((String) firstArg, (Result) secondArg);
                break;
            case 19:
                SendMessageManager.notifyEntry((Map.Entry) firstArg, (Constant) secondArg);
                break;
            case 20:
                LongLinkServiceStub.registerMonitor((IMonitor) firstArg, (LongLinkServiceStub) secondArg);
                break;
            case 21:
                LongLinkServiceStub.applyInitInfo((LongLinkServiceStub$init$info$1) firstArg, (LongLinkServiceStub) secondArg);
                break;
            case 22:
                LongLinkMonitor.reportProfiles((SendMessageProfile) firstArg, (RecvMessageProfile) secondArg);
                break;
            case 23:
                RealUserNetworkAwareness.recordCall((Call) firstArg, (RealUserNetworkAwareness) secondArg);
                break;
            case 24:
                RealUserNetworkAwareness.attachTracker((RealUserNetworkAwareness) firstArg, (SkynetXhsNetOkhttpTracker) secondArg);
                break;
            case 25:
                NQEAllAroundScoreRule.applyStrategy((NQEAllAroundScoreRule) firstArg, (INQEScoreCalcStrategy) secondArg);
                break;
            case 26:
                ConcurrentUtil.runAndCountDown((Runnable) firstArg, (CountDownLatch) secondArg);
                break;
            case 27:
                XYBaseTask.notifyRejected((RejectTaskListener) firstArg, (XYBaseTask) secondArg);
                break;
            case 28:
                XYFutureTask.executeOn((XYFutureTask) firstArg, (LightThreadPoolExecutor) secondArg);
                break;
            default:
                // Any kind outside 0 to 28 lands here: first must be a Function1, and the
                // arguments reach LightExecutor.invokeWith in swapped order, second then first.
                LightExecutor.invokeWith(secondArg, (Function1) firstArg);
                break;
        }
    }
}
