/*
 * Acts as a global layout listener with two behaviours picked by mode, and reuses its four untyped
 * fields for different objects in each. In the non-zero mode, each layout pass compares the
 * anchor's current bounds and its inset visible frame with snapshots taken earlier. If either
 * differs, it dismisses the popup through the shared delegate.
 */
package mindfulness

import android.graphics.Rect
import android.view.View
import android.view.ViewTreeObserver
import app.media.cache.SharedDelegate
import app.ui.callbacks.BubbleActionMenus
import com.soltarex.somo.feature.mindfulness.databinding.ActivityMindfulnessWebviewBinding

// Mode 0 re-applies the overlay insets; any other mode dismisses a popup once its anchor or visible frame moves.
internal class GlobalLayoutTask(
    private val host: Any,
    private val binding: Any,
    private val stepRef: Any,
    private val views: Any,
    private val inset: Int,
    private val mode: Int
) : ViewTreeObserver.OnGlobalLayoutListener {
    override fun onGlobalLayout() {
        when (mode) {
            0 -> {
                (host as MindfulnessOverlayHost).tryApplyInsets(
                    binding as ActivityMindfulnessWebviewBinding,
                    stepRef as kotlin.jvm.internal.Ref.ObjectRef<*>,
                    views as ArrayList<Any>,
                    inset
                )
            }
            else -> {
                val anchor = host as View
                val expectedAnchorRect = binding as Rect
                val expectedVisibleFrame = stepRef as Rect
                val dismissController = views as SharedDelegate

                val visibleFrame = BubbleActionMenus.getVisibleFrame(anchor)
                // The frame is shrunk by inset on every side before the comparison, so the stored
                // frame must have been inset the same way. For example, inset 8 turns
                // (0,0,1080,1920) into (8,8,1072,1912).
                visibleFrame.inset(inset, inset)
                if (BubbleActionMenus.getAnchorBounds(anchor) != expectedAnchorRect ||
                    visibleFrame != expectedVisibleFrame
                ) {
                    dismissController.dismissPopup()
                }
            }
        }
    }
}
