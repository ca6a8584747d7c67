/*
 * Performs kind 16 of a PostedAction: a load result for a conversation activity. The result,
 * paired with its request, is stored on the activity and a prompt is scheduled only while the
 * request is still the store's current scene, belongs to the current user and the activity is
 * alive; otherwise it is dropped without notice.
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

// Kind 16 (built only by h5/CaseLambdaKind17, itself uncalled) of PostedAction, which no caller in the build constructs; moved here verbatim (out of the build).
private object PostedActionKind16 {
    /**
     * Casts first to ConversationActivity, second to LoadRequest and third to ResultWrapper when
     * run, so a mismatch throws only then.
     */
    fun run(self: PostedAction) = with(self) {
      when (kind) {
         16 -> {
            val activity = this.first as ConversationActivity
            val request = this.second as LoadRequest
            val result = this.third as ResultWrapper
            // The store and user id are read when the task runs, not when it was posted, so a
            // scene change or account switch in between makes the check fail.
            val store = activity.voiceSessionStore
            // currentScene == request below compares with equals, so an equal but distinct request
            // object also passes.
            val userId = activity.getCurrentUserId()
            // Drops a result whose request is no longer the current scene, or was made for a
            // different account, or arrives after the activity began finishing or was destroyed.
            if (store.currentScene == request && request.accountId == userId && !activity.isFinishing() && !activity.isDestroyed()) {
               // Each accepted result replaces any earlier pending pair, and it is stored before
               // schedulePostcardPrompt is called.
               activity.pendingLoadResult = Pair2(request, result)
               activity.schedulePostcardPrompt()
            }
         }
      }
    }
}
