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

/**
 * Single-argument callback that forwards to one of several handlers, chosen by [kind],
 * with [target] as the captured receiver.
 */
class DispatchFunction(@JvmField val target: Any?, @JvmField val kind: Int) : (Any?) -> Any? {

    /**
     * Wraps a plain no-argument function as kind 25, so the argument passed to invoke is ignored
     * and the function's own result is returned.
     */
    constructor(function: Function0<*>) : this(function, 25)

    @Suppress("UNCHECKED_CAST")
    override fun invoke(arg: Any?): Any? {
        val target = this.target
        // Each branch casts target and arg to the types it expects, so a kind paired with the
        // wrong objects throws ClassCastException. Any kind outside 0 to 27 falls through to the
        // collection formatter.
        return when (kind) {
            0 -> {
                val holder = target as ReceiveQueue
                val channel = holder.channel as ak.e
                // Close the channel, then release every request still queued in it.
                channel.s(null)
                while (true) {
                    var next = channel.p()
                    // A value of type ak.k counts as no request, so the drain stops on it just as
                    // it does on null.
                    if (next is ak.k) {
                        next = null
                    }
                    val request = next as PendingRequest? ?: return Unit
                    request.callback.complete(null)
                }
            }
            1 -> {
                val codec = target as TokenPermitCodec
                val permit = arg as MixedTokenPermit
                codec.gson.value.toJson(permit)
            }
            2 -> {
                val activity = target as MainActivity
                val intValue = arg as Int
                activity.tabIndexState.intValue = intValue
                Unit
            }
            3 -> BackgroundMusicManager.handlePlaybackEvent(
                target as BackgroundMusicManager,
                arg as BackgroundMusicPlaybackEngine.Event
            )
            4 -> NotificationPermissionController.onPermissionResult(
                target as NotificationPermissionController,
                arg as Boolean
            )
            5 -> dismissWithCallback(target as LinearLayout, arg as () -> Unit)
            6 -> {
                // Returns true when the key has no list, no segment is taken from it, or that
                // segment's snapshot differs from the entry's snapshot. It returns false only when
                // they match.
                val map = target as LinkedHashMap<*, *>
                val entry = arg as Map.Entry<*, *>
                val key = entry.key as String
                val value = entry.value as SelectionSnapshot
                val list = map[key] as List<*>?
                var last: MessageSegment? = null
                if (list != null) {
                    last = xg.s_2.R0(list) as MessageSegment?
                }
                last == null || SegmentMappers.toSelectionSnapshot(last) != value
            }
            7 -> SmsEntryCoordinator.onEntryFailed(target as SmsEntryCoordinator, arg as Throwable)
            8 -> {
                val model = target as DorleRaViewModel
                val intValue = arg as Int
                val stateFlow = model.uiState
                // Compare-and-set loop: retry until the update is applied to the latest state.
                while (true) {
                    val value = stateFlow.value
                    // The copy is rebuilt from the value just read on every retry, so a concurrent
                    // change to other fields is kept and only selectedTabIndex is replaced.
                    if (stateFlow.i(value, (value as DorleRaUiState).copy(selectedTabIndex = intValue))) {
                        break
                    }
                }
                Unit
            }
            9 -> {
                (target as ImageView).setImageBitmap(arg as Bitmap?)
                Unit
            }
            10 -> {
                val manager = target as SessionManager
                (arg as DeletionLease).applyTo(manager)
            }
            11 -> {
                val controller = target as NavHostController
                val url = arg as String
                val charset = StandardCharsets.UTF_8
                // The url is encoded twice, so "a/b" becomes "a%2Fb" and then "a%252Fb". After one
                // decoding pass the route argument is still a single encoded segment with no raw
                // slash.
                controller.navigate(
                    StringConcat.concat(
                        "webview/",
                        URLEncoder.encode(URLEncoder.encode(url, charset.toString()), charset.toString())
                    )
                )
                Unit
            }
            12 -> {
                (target as SomoToastState).show(arg as String)
                Unit
            }
            13 -> {
                val view = target as View
                val context = view.context
                // The view's context may be a wrapper rather than an Activity. In that case the
                // status bar is left alone, but the dispose effect still runs, with null.
                val activity: Activity? = if (context is Activity) {
                    context
                } else {
                    null
                }
                if (activity != null) {
                    StatusBarUtils.setDarkMode(activity)
                }
                SomoMainScreenDisposeEffect(activity)
            }
            14 -> {
                val event = target as MindfulnessBridge.ProgressEvent
                val error = arg as Exception
                // A failed progress report is only logged here and the exception is not rethrown.
                SomoLog.w(
                    "MDF/OverlayHost",
                    "reportProgress \u5931\u8d25: sessionId=" + event.sessionId + ", step=" +
                        event.step + ", err=" + error
                )
                Unit
            }
            15 -> {
                (target as MindfulnessOverlayHost).refresh()
                Unit
            }
            16 -> {
                val adjuster = target as WebViewImeAdjuster
                // A null height is stored as well, before adjust() reads it.
                adjuster.keyboardHeight = arg as Int?
                adjuster.adjust()
                Unit
            }
            17 -> OnFirstContentDrawnDispose(target as FrameState)
            18 -> {
                val selection = target as TimelineSelection
                val item = arg as MindfulnessTimelineItem
                selection.selectedIds.contains(item.id)
            }
            19 -> {
                (target as kotlin.jvm.internal.d0_2).a = arg as Function0<*>?
                Unit
            }
            20 -> {
                (target as ContentDrawScope).drawContent()
                Unit
            }
            21 -> {
                val state = target as MutableFloatState
                val floatValue = ((arg as Animatable<*, *>).value as Number).toFloat()
                MotionEasings.standardEasing
                state.floatValue = floatValue
                Unit
            }
            22 -> {
                val drawable = target as Drawable
                val scope = arg as DrawScope
                // Bounds are reset on every draw to the current scope size, so the drawable
                // follows size changes.
                drawable.setBounds(
                    0,
                    0,
                    mh.a_2.R(scope.size.width),
                    mh.a_2.R(scope.size.height)
                )
                drawable.draw(scope.drawContext.canvas.nativeCanvas)
                Unit
            }
            23 -> {
                val holder = target as ImageGenerationViewHolder
                val intValue = arg as Int
                // For example, 42 is shown as "42%".
                holder.binding.progressText.text = "$intValue%"
                Unit
            }
            24 -> {
                val adapter = target as MindfulnessTimelineFilterHeaderAdapter
                val filter = arg as MindfulnessTimelineFilter
                adapter.onFilterSelected.invoke(filter)
                Unit
            }
            25 -> (target as Function0<*>).invoke()
            26 -> {
                val predicate = target as Function2<Any?, Any?, *>
                val pair = arg as IndexedValue<*>
                // Throws if the predicate returns anything other than a Boolean.
                predicate.invoke(pair.index, pair.value) as Boolean
            }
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
            // Element formatter for a collection's string form; a self-reference is not expanded.
            else -> if (arg === target as AbstractCollection<*>) "(this Collection)" else arg.toString()
        }
    }
}
