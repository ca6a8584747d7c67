/*
 * Performs kinds 0 to 13 of a PostedAction: each branch casts first, second and third to the
 * parameter types of one static call and makes that call. A kind outside 0..13 matches no branch,
 * so nothing runs. The casts happen only when run is called, so a mismatched value throws
 * ClassCastException then, and a null fails any of these non-null casts.
 */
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

// Kinds 0 to 13 (one-line library/SDK forwards) of PostedAction, which no caller in the build constructs; moved here verbatim (out of the build).
private object PostedActionKind0To13 {
    /**
     * with(self) makes this the PostedAction, so kind, first, second and third are read from it.
     */
    fun run(self: PostedAction) = with(self) {
      when (kind) {
         // Kinds 0 and 10 share one shape: a dispatcher, the Format and a DecoderReuseEvaluation,
         // for the video and the audio dispatcher respectively.
         0 -> VideoRendererEventListener.EventDispatcher.h(this.first as VideoRendererEventListener.EventDispatcher, this.second as Format, this.third as DecoderReuseEvaluation)
         // Kinds 1 and 2 pass a tracking service, a String and a map, and differ only in the
         // service class.
         1 -> BeaconTrackService.a(this.first as BeaconTrackService, this.second as String, this.third as MutableMap<*, *>)
         2 -> ClsTrackService.a(this.first as ClsTrackService, this.second as String, this.third as MutableMap<*, *>)
         // Kinds 3 to 7 all pass the stub, a message and an ICallback; only the message class
         // differs, so the kind must match the message, as kind 4 with a LoginMessage.
         3 -> LongLinkServiceStub.forwardJoinOrLeaveMessage(this.first as LongLinkServiceStub, this.second as JoinOrLeaveMessage, this.third as ICallback)
         4 -> LongLinkServiceStub.forwardLoginMessage(this.first as LongLinkServiceStub, this.second as LoginMessage, this.third as ICallback)
         5 -> LongLinkServiceStub.forwardUpMessage(this.first as LongLinkServiceStub, this.second as UpMessage, this.third as ICallback)
         6 -> LongLinkServiceStub.forwardTagMessage(this.first as LongLinkServiceStub, this.second as TagMessage, this.third as ICallback)
         7 -> LongLinkServiceStub.forwardLogoutMessage(this.first as LongLinkServiceStub, this.second as LogoutMessage, this.third as ICallback)
         // Here the task comes first and the result last, unlike the dispatcher-first order of the
         // neighbouring kinds.
         8 -> RealUserNetworkAwareness.runTask(this.first as IAwarenessTask, this.second as SkynetXhsNetOkhttpTracker, this.third as TaskResult)
         // The caller's stack trace travels as an array beside the Runnable.
         9 -> XhsExecutorScheduler.runWithCallerTrace(this.first as String, this.second as Array<StackTraceElement>, this.third as Runnable)
         10 -> AudioRendererEventListener.EventDispatcher.h(this.first as AudioRendererEventListener.EventDispatcher, this.second as Format, this.third as DecoderReuseEvaluation)
         11 -> WebViewCompat.b(this.first as WebViewStartUpConfig, this.second as WebViewOutcomeReceiver, this.third as Context)
         // Kinds 12 and 13 pass the listener itself as the second value, after its dispatcher.
         12 -> DrmSessionEventListener.EventDispatcher.e(this.first as DrmSessionEventListener.EventDispatcher, this.second as DrmSessionEventListener, this.third as Exception)
         13 -> MediaSourceEventListener.EventDispatcher.d(this.first as MediaSourceEventListener.EventDispatcher, this.second as MediaSourceEventListener, this.third as MediaLoadData)
      }
    }
}
