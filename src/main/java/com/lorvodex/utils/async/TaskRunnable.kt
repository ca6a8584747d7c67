/*
 * Wraps one deferred call as a Runnable: kind picks a branch of run(), target is the object acted
 * on and payload is its argument. Each branch casts both fields to its own types, so kind must be
 * paired with matching objects or run() throws ClassCastException. Any kind outside 0 to 22
 * reaches the final branch, which hands payload as an Intent to a WhiteNoisePlaybackService
 * target. Several branches clear a pending-task field on target before working, so its owner sees
 * the task as finished.
 */
package com.lorvodex.utils.async

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.SurfaceTexture
import android.graphics.Typeface
import android.os.IBinder
import android.os.SystemClock
import android.util.Log
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.webkit.WebView
import androidx.constraintlayout.motion.widget.ViewTransition
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.strictmode.FragmentStrictMode
import androidx.fragment.app.strictmode.Violation
import androidx.media3.exoplayer.audio.AudioRendererEventListener
import androidx.media3.exoplayer.audio.AudioSink
import androidx.media3.exoplayer.audio.DefaultAudioSink
import androidx.media3.exoplayer.video.spherical.SphericalGLSurfaceView
import androidx.webkit.WebViewCompat
import androidx.webkit.WebViewOutcomeReceiver
import androidx.webkit.WebViewStartUpResult
import androidx.webkit.WebViewStartupException
import androidx.webkit.internal.WebViewProviderFactoryAdapter
import androidx.webkit.internal.WebViewStartupResultImpl
import app.diskcache.DiskCacheWatcher
import app.mindfulness.report.MindfulnessErrorPresenter
import app.mindfulness.ui.BackgroundImageController
import chat.imagepreview.ImagePreviewModalView
import com.soltarex.somo.basework.common.ui.toast.showCenterToast
import com.soltarex.somo.feature.chat.ui.adapter.ConversationAdapter
import com.soltarex.somo.feature.chat.ui.adapter.viewholder.AIReplyViewHolder
import com.soltarex.somo.feature.home.model.SomoWorkflowStateIdentifier
import com.soltarex.somo.feature.login.account.service.impl.MockAccountServiceImpl
import com.soltarex.somo.feature.mindfulness.R
import com.soltarex.somo.feature.mindfulness.domain.model.MindfulnessStep
import com.soltarex.somo.feature.whitenoise.playback.WhiteNoisePlaybackService
import com.unicom.online.account.kernel.an
import com.lorvodex.redplayercore.FadeOutEndAction
import com.lorvodex.widgets.floatlayer.viewer.ViewPagerFollowFloatLayer
import com.lorvodex.xhs.xylog.XyLog
import kotlin.jvm.internal.d0_2
import mindfulness.MindfulnessOverlayHost
import mindfulness.ScriptResultCallback
import oaid.OaidServiceConnection
import org.chromium.net.l
import result.Pair2
import result.ResultWrapper
import java.lang.ref.WeakReference

//任务执行通用 runnable
class TaskRunnable(@JvmField val kind:Int, @JvmField val target: Any?, @JvmField val payload: Any?):Runnable{

    // 参数顺序相反的构造
    constructor(
        kind: Int,
        payload: Any?,
        @Suppress("UNUSED_PARAMETER") swapped: Boolean,
        target: Any?
    ) : this(kind,target,payload)

    /**
     * Builds a kind 10 task with the activity as target and the tag as payload. The message is
     * dropped, so the toast text comes only from the tag check in run().
     */
    constructor(
        current: Activity,
        tag: String,
        @Suppress("UNUSED_PARAMETER") message: String
    ) : this(10,current,tag)

    override fun run() {
        when(kind){
            0->{
                LightExecutor.executeNamedOnNewThread(
                    target as Runnable,
                    payload as String)
            }
            1->{
                ViewPagerFollowFloatLayer.dispatchBindShow(
                    target as ViewPagerFollowFloatLayer,
                    payload  as View)
            }
            2->{
                XyLog.fillCachePath(target as d0_2, payload as String)
            }
            3->{
                // The bare cast only checks the type; the next line removes the payload string
                // from target's recentFiles.
                target as DiskCacheWatcher
                (target as DiskCacheWatcher).recentFiles.remove(payload  as String)
            }
            4->{
                AudioRendererEventListener.EventDispatcher.l(
                    target as AudioRendererEventListener.EventDispatcher,
                    payload as String)
            }
            5->{
                DefaultAudioSink.b(
                    target as AudioSink.Listener,
                    payload  as AudioSink.AudioTrackConfig)
            }
            6->{
                // Kinds 6 and 8 both take a WebViewOutcomeReceiver target and differ only in
                // payload, an exception for 6 and a startup result for 8.
                WebViewProviderFactoryAdapter.a(
                    target as WebViewOutcomeReceiver,
                    payload as WebViewStartupException)
            }
            7->{
                WebViewProviderFactoryAdapter.f(
                    target as WebViewCompat.WebViewStartUpCallback,
                    payload as WebViewStartUpResult)
            }
            8->{
                WebViewProviderFactoryAdapter.d(
                    target as WebViewOutcomeReceiver,
                    payload as WebViewStartupResultImpl)
            }
            9->{
                target as MindfulnessOverlayHost
                // The host's pending reference is cleared before the step check, so it is cleared
                // even when nothing else runs.
                target.pendingRunnable = null
                // 仅在许愿步骤检查页面是否可交互
                if (target.currentStep == MindfulnessStep.WISH) {
                    // A null payload fails the View cast, while a View that is not a WebView makes
                    // the safe cast yield null and skips the script.
                    val webView = (payload as View) as? WebView
                    // The script yields true when window.SomoCustomWish is absent or its
                    // canInteract() returns true. The string result goes to ScriptResultCallback
                    // together with the host and this WebView.
                    webView?.evaluateJavascript(
                        "Boolean(!window.SomoCustomWish || window.SomoCustomWish.canInteract())",
                        ScriptResultCallback(target, webView, 1))
                }
            }
            10->{
                target as Activity
                val tag = payload as String
                // A finishing or destroyed activity gets no toast and leaves the throttle state
                // unchanged.
                if (!target.isFinishing && !target.isDestroyed) {
                    // elapsedRealtime is monotonic, so wall-clock changes cannot shorten or
                    // stretch the throttle window.
                    val now = SystemClock.elapsedRealtime()
                    // 同一页面同一错误 1.5 秒内不重复提示
                    if (MindfulnessErrorPresenter.lastActivity.get() !== target
                        || MindfulnessErrorPresenter.lastErrorCode != tag
                        || now - MindfulnessErrorPresenter.lastShownAt >= 1500L) {
                        // Reaching here means a different activity, a different tag, or at least
                        // 1500 ms since the last toast; a cleared WeakReference yields null and
                        // counts as a different activity. Example: with the same activity and tag
                        // shown at 1000 ms, a retry at 2200 ms is suppressed (1200 < 1500), and
                        // one at 2600 ms is shown and recorded.
                        MindfulnessErrorPresenter.lastActivity = WeakReference(target)
                        MindfulnessErrorPresenter.lastErrorCode = tag
                        MindfulnessErrorPresenter.lastShownAt = now
                        // Only the tag "MF_ONBOARDING_SESSION_UNAVAILABLE" picks the bound-session
                        // message; every other tag gets the retry message.
                        target.showCenterToast(target.getString(
                            if (tag == "MF_ONBOARDING_SESSION_UNAVAILABLE") R.string.mindfulness_error_bound_session
                            else R.string.mindfulness_error_retry))
                    }
                }
            }
            11->{
                an.b(payload as String, target as Context)
            }
            12->{
                SphericalGLSurfaceView.b(
                    target as SphericalGLSurfaceView,
                    payload as SurfaceTexture)
            }
            13->{
                target as BackgroundImageController
                // The pending reference is cleared before refresh, and the optional payload
                // callback runs only after refresh; a null payload is skipped.
                target.pendingRunnable = null
                target.refresh()
                (payload as Function0<*>?)?.invoke()
            }
            14->{
                MockAccountServiceImpl.onTokenReady(
                    target as MockAccountServiceImpl,
                    payload as Function1<Any?, Unit>)
            }
            15->{
                target as Runnable
                if ((payload as l).i) {
                    target.run()
                }
            }
            16->{
                ViewTransition.a(target as ViewTransition, payload as Array<View>)
            }
            17->{
                ResourcesCompat.FontCallback.a(
                    target as ResourcesCompat.FontCallback, payload as Typeface)
            }
            18->{
                target as ConversationAdapter
                (target as  ConversationAdapter).onRetryAction(payload as  String)
            }
            19->{
                // Clears the holder's asyncTask first. The layout is then animated back to full
                // opacity, zero vertical offset and unit scale over 450 ms, and a FadeOutEndAction
                // built from the holder runs when the animation ends.
                target as AIReplyViewHolder
                payload as ConstraintLayout
                (target as  AIReplyViewHolder).asyncTask = null
                (payload as ConstraintLayout)
                    .animate()
                    .alpha(1.0f)   // 恢复透明度，确保可见
                    .translationY(0f)
                    .scaleX(1.0f)
                    .scaleY(1.0f)
                    .setDuration(450L)
                    .setInterpolator(AccelerateDecelerateInterpolator())
                    .withEndAction(FadeOutEndAction(target,23))
                    .start()

            }
            20->{
                target as OaidServiceConnection
                // The binder may be null and is queued as given. Any Throwable from the log call
                // or the offer is logged with its message instead of escaping run().
                val binder = payload as IBinder?
                try {
                    Log.d("OaidSerivceConnection", "onServiceConnected " + System.currentTimeMillis())
                    target.binderQueue.offer(binder)
                } catch (th: Throwable) {
                    Log.e("OaidSerivceConnection", "onServiceConnected  " + th.message)
                }

            }
            21->{
                target as ImagePreviewModalView
                // The card is unlocked first, so it is unlocked on success and on failure alike.
                payload as ResultWrapper
                (target as  ImagePreviewModalView).isCardLocked = false
                // Unwrap the Result value
                val result = payload.value
                // ResultWrapper.exceptionOrNull on the wrapped value decides the outcome. A
                // non-null exception means failure and value stays null; otherwise the value is
                // cast to Pair2.
                val value = if (ResultWrapper.exceptionOrNull(result) != null) null else result as Pair2
                // 如果失败，显示错误 Toast
                val error = ResultWrapper.exceptionOrNull(result)
                // On failure, the action callback is set back to READY, the try-again state stops,
                // and the edit panel is re-enabled if present. The failure string and the error
                // are then passed through O, whose result is shown as the toast.
                if (error != null) {
                    (target as ImagePreviewModalView).actionCallback.onActionCallback(
                        SomoWorkflowStateIdentifier.READY)

                    // 恢复编辑面板
                    (target as  ImagePreviewModalView).stopTryAgain()
                    (target as  ImagePreviewModalView).editPanel?.enableEditing()

                    (target as  ImagePreviewModalView).hostContext.showCenterToast(
                        android.support.v4.media.b.O(
                            target.context.getString(com.soltarex.somo.feature.chat.R.string.try_again_submit_failed),
                            error))
                }

            }
            22->{
                // Kind 22 is the last explicit kind; every other value, including negative ones,
                // reaches the else branch.
                FragmentStrictMode.a(payload as String,
                    target as Violation)
            }
            else->{
                (target as WhiteNoisePlaybackService).handleCommand(
                    (payload as Intent))
            }
        }
    }
}
