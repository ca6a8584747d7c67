/*
 * Closes the channel held by a ReceiveQueue target and completes every request still buffered in
 * it with null, so none of their callbacks is left without a result. The target is cast to
 * ReceiveQueue and its channel to Channel<Any?>, and arg is never read. Closing comes first, then
 * the loop pulls the remaining elements one by one. The method returns Unit once the channel has
 * nothing more to give.
 */
package app.reminder

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.compose.animation.core.Animatable
import androidx.compose.runtime.MutableFloatState
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.nativeCanvas
import androidx.navigation.NavHostController
import chatmapping.SegmentMappers
import chatmodel.MessageSegment
import com.soltarex.somo.MainActivity
import com.soltarex.somo.basework.common.SessionManager
import com.soltarex.somo.basework.common.music.BackgroundMusicManager
import com.soltarex.somo.basework.common.music.BackgroundMusicPlaybackEngine
import com.soltarex.somo.basework.common.notification.NotificationPermissionController
import com.soltarex.somo.basework.common.ui.toast.dismissWithCallback
import com.soltarex.somo.basework.common.ui.toast.SomoToastState
import com.soltarex.somo.basework.common.utils.SomoLog
import com.soltarex.somo.basework.common.utils.StatusBarUtils
import com.soltarex.somo.core.ui.components.OnFirstContentDrawnDispose
import com.soltarex.somo.feature.chat.ui.adapter.viewholder.ImageGenerationViewHolder
import com.soltarex.somo.feature.chat.ui.selection.SelectionSnapshot
import com.soltarex.somo.feature.history.mindfulness.data.MindfulnessTimelineFilter
import com.soltarex.somo.feature.history.mindfulness.views.MindfulnessTimelineFilterHeaderAdapter
import com.soltarex.somo.feature.history.viewmodel.DorleRaViewModel
import com.soltarex.somo.feature.home.ui.screen.SomoMainScreenDisposeEffect
import com.soltarex.somo.feature.mindfulness.bridge.MindfulnessBridge
import com.soltarex.somo.feature.push.SmsEntryCoordinator
import com.lorvodex.uploader.api.internal.MixedTokenPermit
import app.compose2.FrameState
import dorlera.DorleRaUiState
import motion.MotionEasings
import mindfulness.MindfulnessOverlayHost
import mindfulness.WebViewImeAdjuster
import app.chat.deletion.DeletionLease
import textutil.StringConcat
import timeline.TimelineSelection
import app.history.bracelet.MindfulnessTimelineItem
import chat.imagepreview.TryAgainInputDialog
import upload.TokenPermitCodec
import java.net.URLEncoder
import java.nio.charset.StandardCharsets
import java.util.LinkedHashMap

// Kind 0 of DispatchFunction, moved here verbatim: no file in the tree constructs it; its body names classes or members
// that exist nowhere in this tree or belong to other versions. Out of the build.
private object DispatchFunctionKind0 {
    @Suppress("UNCHECKED_CAST")
    fun invoke(target: Any?, arg: Any?): Any? {
        // The subject is the constant 0, so only the branch below runs and the else arm is never
        // taken.
        return when (0) {
            0 -> {
                // A target of another type, or null, throws here before the channel is touched, so
                // nothing is closed or completed.
                val holder = target as ReceiveQueue
                val channel = holder.channel as kotlinx.coroutines.channels.Channel<Any?>
                // Close the channel, then release every request still queued in it.
                channel.close(null)
                // After close, elements that were already buffered can still be received, so this
                // loop drains them instead of losing them.
                while (true) {
                    // A failed result gives null, so the drain stops on it just as it does on
                    // null.
                    val next: Any? = channel.tryReceive().getOrNull()
                    // An element that is not a PendingRequest throws ClassCastException and stops
                    // the drain, leaving any later requests uncompleted.
                    val request = next as PendingRequest? ?: return Unit
                    // Each drained request gets null as its result, and the loop then tries the
                    // next element.
                    request.callback.complete(null)
                }
            }
            else -> Unit
        }
    }
}
