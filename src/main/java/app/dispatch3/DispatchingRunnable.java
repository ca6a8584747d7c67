/*
 * Packs many unrelated deferred actions into one Runnable: the constructor records a target object
 * and an integer type, and run switches on the type, casts the target to the class that case
 * expects and acts on it. Most cases hand the target to a static helper on that class, while a few
 * do the work inline, such as updating an animation's progress under a semaphore, restarting a
 * shimmer animator or failing every pending long-link message. Callers must pair type and target
 * correctly, since a mismatched pair fails the cast with ClassCastException when run executes.
 */
package app.dispatch3;

import android.animation.ValueAnimator;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;

import androidx.activity.f;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ProcessLifecycleOwner;
import androidx.media3.exoplayer.analytics.DefaultAnalyticsCollector;
import androidx.room.InvalidationTracker;
import androidx.room.QueryInterceptorStatement;

import com.airbnb.lottie.LottieDrawable;
import com.google.android.material.bottomappbar.BottomAppBar;
import com.soltarex.somo.MainActivity;
import com.soltarex.somo.basework.common.music.IndexedAnimatorUpdateListener;
import com.soltarex.somo.basework.common.ui.toast.SomoCenterToastKt;
import com.soltarex.somo.feature.chat.ui.adapter.viewholder.AIReplyViewHolder;
import com.soltarex.somo.feature.chat.ui.imagepreview.ShimmerOverlayView;
import com.soltarex.somo.feature.history.databinding.ActivitySolveVelBinding;
import com.soltarex.somo.feature.history.ui.SolveVelActivity;
import com.tencent.cos.xml.CosTrackSonarService;
import com.lorvodex.longlink.LongLinkErrorCode;
import com.lorvodex.longlink.callback.Callback;
import com.lorvodex.longlink.message.BaseSendMessage;
import com.lorvodex.longlink.remote.ServiceStateListener;
import com.lorvodex.spi.service.SPIUtil;
import com.lorvodex.spi.service.data.ServiceErrorResult;

import app.chat.imagepreview.ShimmerAnimatorListener;

import layers.ProgressLayer;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Semaphore;

import app.longlink.ReportMonitor;

import app.startup.InitTask;

import app.threads.LightThreadPoolExecutor;

import kotlin.jvm.functions.Function0;

import okhttp3.internal.ws.RealWebSocket;

/**
 * Runs one of several deferred actions on {@code target}, chosen by {@code type}.
 */
public final class DispatchingRunnable implements Runnable {
    /**
     * Selects the branch in run; 1 to 19 have their own cases and every other value, including 0
     * and negatives, takes the default branch.
     */
    public final int type;
    /**
     * The object the chosen case acts on; it is cast only in run, so its runtime class must match
     * what the case for type expects.
     */
    public final Object target;

    public DispatchingRunnable(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public void run() {
        switch (type) {
            // Reached for type 0 and for any value without a case of its own, so an unexpected
            // type still casts the target to RealWebSocket.
            default:
                RealWebSocket.a((RealWebSocket) target);
                break;
            case 1:
                ContentLoadingProgressBar.a((ContentLoadingProgressBar) target);
                break;
            case 2:
                Fragment.c((Fragment) target);
                break;
            case 3:
                ProcessLifecycleOwner.a((ProcessLifecycleOwner) target);
                break;
            case 4:
                DefaultAnalyticsCollector.k((DefaultAnalyticsCollector) target);
                break;
            case 5:
                InvalidationTracker.a((InvalidationTracker) target);
                break;
            case 6:
                QueryInterceptorStatement.b((QueryInterceptorStatement) target);
                break;
            // Updates the drawable's progress layer only when one is present, holding the
            // drawable's semaphore while doing so and releasing it in finally even if the update
            // throws.
            case 7: {
                LottieDrawable drawable = (LottieDrawable) target;
                Semaphore semaphore = drawable.L;
                ProgressLayer layer = drawable.p;
                if (layer != null) {
                    try {
                        semaphore.acquire();
                    } catch (InterruptedException ignored) {
                        // If interrupted while waiting, the interrupt flag is restored and the
                        // update is skipped, because the semaphore was never acquired and must not
                        // be released.
                        Thread.currentThread().interrupt();
                        break;
                    }
                    try {
                        layer.setProgress(drawable.b_4.f());
                        // Invalidation is posted to the main thread, creating the handler on first use.
                        if (LottieDrawable.Q && drawable.J) {
                            if (drawable.M == null) {
                                drawable.M = new Handler(Looper.getMainLooper());
                                drawable.N = new f(drawable, 5);
                            }
                            drawable.M.post(drawable.N);
                        }
                    } finally {
                        semaphore.release();
                    }
                }
                break;
            }
            case 8:
                com.cmic.sso.sdk.auth.c.c((com.cmic.sso.sdk.auth.c) target);
                break;
            case 9:
                BottomAppBar.b((View) target);
                break;
            case 10:
                // Shows a centered toast on the activity telling the user the login state has
                // expired and they should log in again.
                SomoCenterToastKt.showCenterToast((MainActivity) target, "登录状态失效，请重新登录");
                break;
            case 11:
                ((AIReplyViewHolder) target).isExpanded = false;
                break;
            case 12:
                ((Function0) target).invoke();
                break;
            case 13: {
                ShimmerOverlayView shimmerView = (ShimmerOverlayView) target;
                // The shimmer restarts only while it is enabled and the view is attached to a
                // window; otherwise nothing happens and any current animator is left as it is.
                if (shimmerView.shimmerEnabled && shimmerView.isAttachedToWindow()) {
                    ValueAnimator previous = shimmerView.shimmerAnimator;
                    if (previous != null) {
                        // Cancelling the stored animator first stops the replaced one from running
                        // alongside the new one.
                        previous.cancel();
                    }
                    ValueAnimator animator = ValueAnimator.ofFloat(0.0F, 1.0F);
                    animator.setDuration(shimmerView.shimmerDurationMs);
                    animator.addUpdateListener(new IndexedAnimatorUpdateListener(shimmerView, 1));
                    animator.addListener(new ShimmerAnimatorListener(shimmerView));
                    animator.start();
                    // Stored after start so the next run of this case can cancel it.
                    shimmerView.shimmerAnimator = animator;
                }
                break;
            }
            case 14:
                final SolveVelActivity solveVelActivity = (SolveVelActivity) target;
                ActivitySolveVelBinding activitySolveVelBinding = solveVelActivity.binding;
                if (activitySolveVelBinding == null) {
                    activitySolveVelBinding = null;
                }
                // Marks both backdrop blur views of the activity's binding dirty, top first, then
                // bottom.
                activitySolveVelBinding.topBackdropBlur.markDirty();
                ActivitySolveVelBinding activitySolveVelBinding2 = solveVelActivity.binding;
                (activitySolveVelBinding2 != null ? activitySolveVelBinding2 : null).bottomBackdropBlur.markDirty();
                break;
            case 15:
                CosTrackSonarService.a((CosTrackSonarService) target);
                break;
            case 16:
                ((Callback) target).onFailed(LongLinkErrorCode.E_BIZ_IS_EMPTY.getCode(), LongLinkErrorCode.E_BIZ_IS_EMPTY.getMsg());
                break;
            case 17: {
                // Here the target is the error code itself; the pending messages come from the
                // static clientCallbacks map rather than from the target.
                LongLinkErrorCode errorCode = (LongLinkErrorCode) target;
                ConcurrentHashMap<String, ServiceStateListener.PendingMessage> pendingMessages = ServiceStateListener.clientCallbacks;
                // Fails every pending message with the given code and reports how long each waited.
                for (Map.Entry<String, ServiceStateListener.PendingMessage> entry : pendingMessages.entrySet()) {
                    // Each failure is delivered on the executor stored with that pending message,
                    // not on the thread running this case.
                    entry.getValue().executor.execute(new InitTask(13, entry, errorCode));
                    BaseSendMessage message = entry.getValue().message;
                    long endTime = SystemClock.elapsedRealtime();
                    // Wait time is the current elapsedRealtime minus the message's recorded start;
                    // a start of 1000 and an end of 1250 gives 250 ms, cast to int for the report.
                    long costTime = endTime - message.getProfile$longlink_android_release().getStartTime();
                    HashMap<String, String> params = new HashMap<>();
                    params.put("biz", message.getBizId());
                    params.put("ack_mode", String.valueOf(message.getAckMode().getValue()));
                    params.put("mid", message.getMessageId());
                    params.put("start_time", String.valueOf(message.getProfile$longlink_android_release().getStartTime()));
                    params.put("end_time", String.valueOf(endTime));
                    params.put("is_sub_process", String.valueOf(message.getProfile$longlink_android_release().isSubProcess()));
                    // Reports the message's command name, the error code and the wait time
                    // together with the params map built above.
                    ReportMonitor.reportAsync(entry.getValue().message.getCmdName$longlink_android_release(), errorCode.getCode(), (int) costTime, 0, params);
                }
                // The map is cleared only after the loop, so each entry seen during iteration is
                // handed to its executor and reported before removal.
                pendingMessages.clear();
                break;
            }
            case 18:
                SPIUtil.onServiceError((ServiceErrorResult) target);
                break;
            case 19:
                ((LightThreadPoolExecutor) target).poolFrozen = false;
                break;
        }
    }
}
