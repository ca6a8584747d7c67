package androidx.media3.exoplayer.video

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.Window
import android.view.animation.DecelerateInterpolator
import android.widget.ImageView
import androidx.compose.runtime.State
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.media3.common.Format
import androidx.media3.exoplayer.DecoderReuseEvaluation
import androidx.media3.exoplayer.audio.AudioRendererEventListener
import androidx.media3.exoplayer.drm.DrmSessionEventListener
import androidx.media3.exoplayer.source.MediaLoadData
import androidx.media3.exoplayer.source.MediaSourceEventListener
import androidx.webkit.WebViewCompat
import androidx.webkit.WebViewOutcomeReceiver
import androidx.webkit.WebViewStartUpConfig
import app.callback.MindfulnessBgmPlayer2
import app.callback.PlaybackIntent
import app.callback.StartCallback
import app.compose2.FrameState
import app.mindfulness.ui.BackgroundImageController
import app.postcard.LoadRequest
import app.reminder.DispatchFunction
import app.result.Pair2
import app.result.ResultWrapper
import chat.imagepreview.TryAgainInputDialog
import com.soltarex.somo.feature.chat.ui.ConversationActivity
import com.tencent.qcloud.track.service.BeaconTrackService
import com.tencent.qcloud.track.service.ClsTrackService
import com.lorvodex.longlink.ICallback
import com.lorvodex.longlink.message.JoinOrLeaveMessage
import com.lorvodex.longlink.message.LoginMessage
import com.lorvodex.longlink.message.LogoutMessage
import com.lorvodex.longlink.message.TagMessage
import com.lorvodex.longlink.message.UpMessage
import com.lorvodex.longlink.service.LongLinkServiceStub
import com.lorvodex.net.awareness.RealUserNetworkAwareness
import com.lorvodex.net.awareness.entities.TaskResult
import com.lorvodex.net.awareness.task.IAwarenessTask
import com.lorvodex.redplayercore.FadeOutEndAction
import com.lorvodex.skynet.tracker.SkynetXhsNetOkhttpTracker
import com.lorvodex.thread_lib.rxjava_compat.XhsExecutorScheduler

/**
 * Runs one of several posted actions, selected by [a], on the three captured values.
 */
class g_2(
   val b: Any?,
   val c: Any?,
   val d: Any?,
   val a: Int
): Runnable {
   /**
    * Each branch casts b, c and d to the types it expects, so a mismatch between a and the
    * captured values throws ClassCastException only when the task runs, not when it is posted.
    */
   override fun run() {
      when(this.a) {
         // Cases 0, 10, 12 and 13 hand captured listener events to their dispatchers on the thread
         // that runs this task.
         0 -> VideoRendererEventListener.EventDispatcher.h(this.b as VideoRendererEventListener.EventDispatcher, this.c as Format, this.d as DecoderReuseEvaluation)
         1 -> BeaconTrackService.a(this.b as BeaconTrackService, this.c as String, this.d as MutableMap<*, *>)
         2 -> ClsTrackService.a(this.b as ClsTrackService, this.c as String, this.d as MutableMap<*, *>)
         3 -> LongLinkServiceStub.forwardJoinOrLeaveMessage(this.b as LongLinkServiceStub, this.c as JoinOrLeaveMessage, this.d as ICallback)
         4 -> LongLinkServiceStub.forwardLoginMessage(this.b as LongLinkServiceStub, this.c as LoginMessage, this.d as ICallback)
         5 -> LongLinkServiceStub.forwardUpMessage(this.b as LongLinkServiceStub, this.c as UpMessage, this.d as ICallback)
         6 -> LongLinkServiceStub.forwardTagMessage(this.b as LongLinkServiceStub, this.c as TagMessage, this.d as ICallback)
         7 -> LongLinkServiceStub.forwardLogoutMessage(this.b as LongLinkServiceStub, this.c as LogoutMessage, this.d as ICallback)
         8 -> RealUserNetworkAwareness.runTask(this.b as IAwarenessTask, this.c as SkynetXhsNetOkhttpTracker, this.d as TaskResult)
         9 -> XhsExecutorScheduler.runWithCallerTrace(this.b as String, this.c as Array<StackTraceElement>, this.d as Runnable)
         10 -> AudioRendererEventListener.EventDispatcher.h(this.b as AudioRendererEventListener.EventDispatcher, this.c as Format, this.d as DecoderReuseEvaluation)
         11 -> WebViewCompat.b(this.b as WebViewStartUpConfig, this.c as WebViewOutcomeReceiver, this.d as Context)
         12 -> DrmSessionEventListener.EventDispatcher.e(this.b as DrmSessionEventListener.EventDispatcher, this.c as DrmSessionEventListener, this.d as Exception)
         13 -> MediaSourceEventListener.EventDispatcher.d(this.b as MediaSourceEventListener.EventDispatcher, this.c as MediaSourceEventListener, this.d as MediaLoadData)
         14 -> {
            val frame = this.b as FrameState
            val ready = this.c as State<kotlin.Boolean>
            val action = this.d as State<kotlin.Function0<kotlin.Unit>>
            // Skips the action when the frame is disposed or not ready, and clears pending so
            // another run can be scheduled. The action is read from its State at run time, not
            // when this task was created.
            if (frame.disposed || !ready.value) {
               frame.pending = false
            } else {
               action.value.invoke()
            }
         }
         15 -> {
            val activity = this.b as Activity
            val controller = this.c as BackgroundImageController
            val oldImage = this.d as ImageView?
            if (!activity.isFinishing && !activity.isDestroyed && !controller.destroyed && oldImage != null) {
               // Fades the old image to fully transparent over 1000 ms. The end action runs only
               // if the animation finishes.
               oldImage.animate()?.alpha(0.0F)?.setDuration(1000L)?.setInterpolator(DecelerateInterpolator())?.withEndAction(FadeOutEndAction(oldImage, 16))?.start()
            }
         }
         16 -> {
            val activity = this.b as ConversationActivity
            val request = this.c as LoadRequest
            val result = this.d as ResultWrapper
            val store = activity.voiceSessionStore
            val userId = activity.getCurrentUserId()
            // Drops a result whose request is no longer the current scene, or was made for a
            // different account, or arrives after the activity began finishing or was destroyed.
            if (store.currentScene == request && request.accountId == userId && !activity.isFinishing() && !activity.isDestroyed()) {
               activity.pendingLoadResult = Pair2(request, result)
               activity.schedulePostcardPrompt()
            }
         }
         17 -> {
            val dialog = this.b as TryAgainInputDialog
            val layoutRoot = this.c as View
            val window = this.d as Window
            // The pending fields are cleared before the early return, so they are reset even when
            // the detector is not started.
            dialog.pendingLayoutCallback = null
            dialog.pendingCallbackView = null
            if (dialog.focusLocked || !dialog.isAttachedToWindow() || dialog.getParent() == null) {
               return
            }

            val insets = ViewCompat.getRootWindowInsets(layoutRoot)
            // Falls back to 0 when the root view has no insets yet, for example while it is
            // detached.
            val navigationBottom = insets?.getInsets(WindowInsetsCompat.Type.navigationBars())?.bottom ?: 0
            // The two optional parameters between the bottom-inset provider and the callback keep their defaults.
            dialog.keyboardDetector.start(window, layoutRoot, { navigationBottom }, onChange = DispatchFunction(dialog, 27))
         }
         else -> {
            // Catches every a outside 0..17, including negative values.
            val player = this.b as MindfulnessBgmPlayer2
            val intent = this.c as PlaybackIntent
            val callback = this.d as Function1<Any?, kotlin.Unit>
            // The callback is queued before reconcile() runs, so that pass already sees it.
            player.pendingIntents.add(StartCallback(intent.startId, callback))
            player.reconcile()
         }
      }
   }
}
