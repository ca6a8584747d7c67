/*
 * One listener serves several animations: the integer kind given at construction decides how the
 * untyped target is cast and what cleanup runs. Kind 0 hides an image and clears it, 1 finishes a
 * bead thread, 2 and 3 drop the animator reference their view holds, and any other kind runs the
 * target as an optional callback.
 */
package mindfulness

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View
import android.widget.ImageView
import app.mindfulness3.BeadThreadView
import chat.imagepreview.ImagePreviewModalView
import com.soltarex.somo.feature.chat.ui.livepostcard.LivePostcardComposerView

internal class AnimatorCallbacks(
    private val target: Any,
    private val kind: Int,
) : AnimatorListenerAdapter() {

    override fun onAnimationEnd(animation: Animator) {
        when (kind) {
            0 -> {
                val thumb = target as ImageView
                thumb.visibility = View.GONE
                thumb.setImageDrawable(null)
            }

            1 -> {
                val view = target as BeadThreadView
                // Progress is pinned to 1f and redrawn so the view shows its completed state, then
                // its animator reference is cleared.
                view.progress = 1f
                view.invalidate()
                view.animator = null
            }

            2 -> {
                (target as ImagePreviewModalView).topMarginAnimator = null
            }

            3 -> {
                (target as LivePostcardComposerView).activeAnimators.remove(animation)
            }

            else -> {
                @Suppress("UNCHECKED_CAST")
                (target as (() -> Unit)?)?.invoke()
            }
        }
    }

    /**
     * Kinds 2 and 3 release their animator references on cancel as well as on end; other kinds add
     * nothing on cancel.
     */
    override fun onAnimationCancel(animation: Animator) {
        when (kind) {
            2 -> (target as ImagePreviewModalView).topMarginAnimator = null
            3 -> (target as LivePostcardComposerView).activeAnimators.remove(animation)
            else -> super.onAnimationCancel(animation)
        }
    }
}
