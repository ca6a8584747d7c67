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

// Kind 14 (built only by app/compose2/DrawContentCallback, itself uncalled) of PostedAction, which no caller in the build constructs; moved here verbatim (out of the build).
private object PostedActionKind14 {
    fun run(self: PostedAction) = with(self) {
      when (kind) {
         14 -> {
            val frame = this.first as FrameState
            val ready = this.second as State<kotlin.Boolean>
            val action = this.third as State<kotlin.Function0<kotlin.Unit>>
            // Skips the action when the frame is disposed or not ready, and clears pending so
            // another run can be scheduled. The action is read from its State at run time, not
            // when this task was created.
            if (frame.disposed || !ready.value) {
               frame.pending = false
            } else {
               action.value.invoke()
            }
         }
      }
    }
}
