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

// Kind 27 of DispatchFunction, moved here verbatim: only androidx/media3/exoplayer/video/PostedActionKind17.kt (uncalled) builds it; its body reads
// another TryAgainInputDialog version (isDismissing, isClosing, keyboardShown, moveContent, baseOffset, binding.contentPanel). Out of the build.
private object DispatchFunctionKind27 {
    @Suppress("UNCHECKED_CAST")
    fun invoke(target: Any?, arg: Any?): Any? {
        return when (27) {
            27 -> {
                val dialog = target as TryAgainInputDialog
                val intValue = arg as Int
                val dismissing = dialog.isDismissing
                val binding = dialog.binding
                // Keyboard height changes are ignored once the dialog is dismissing, closing or
                // detached from the window.
                if (!dismissing && dialog.isAttachedToWindow && !dialog.isClosing) {
                    if (intValue > 0) {
                        dialog.keyboardShown = true
                        // The content rises by at least baseOffset. A height of 300 with
                        // baseOffset 120 moves it by -300, while a height of 80 moves it by -120.
                        dialog.moveContent(-Math.max(intValue, dialog.baseOffset).toFloat())
                        binding.contentPanel.alpha = 1.0f
                    } else if (dialog.keyboardShown) {
                        dialog.moveContent(-dialog.baseOffset.toFloat())
                        // Alpha is restored only when there is a positive resting offset.
                        if (dialog.baseOffset > 0) {
                            binding.contentPanel.alpha = 1.0f
                        }
                    }
                }
                Unit
            }
            else -> Unit
        }
    }
}
