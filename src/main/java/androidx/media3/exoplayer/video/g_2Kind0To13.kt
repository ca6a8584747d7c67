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

// Kinds 0 to 13 (one-line library/SDK forwards) of g_2, which no caller in the build constructs; moved here verbatim (out of the build).
private object g_2Kind0To13 {
    fun run(self: g_2) = with(self) {
      when (a) {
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
      }
    }
}
