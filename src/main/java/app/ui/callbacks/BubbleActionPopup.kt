package app.ui.callbacks

import android.graphics.Rect
import android.view.View
import android.view.ViewTreeObserver
import android.widget.PopupWindow

/**
 * A shown bubble menu (BubbleActionMenus). While it shows, it closes itself when its anchor moves
 * or the visible window frame changes (keyboard, rotation), and is released when the anchor leaves
 * the window.
 */
class BubbleActionPopup internal constructor(private val anchor: View, private val window: PopupWindow) {
    private var layoutListener: ViewTreeObserver.OnGlobalLayoutListener? = null
    private var attachListener: View.OnAttachStateChangeListener? = null

    val isShowing: Boolean
        get() = window.isShowing

    internal fun watch() {
        val expectedAnchor: Rect = BubbleActionMenus.getAnchorBounds(anchor)
        val expectedFrame: Rect = BubbleActionMenus.getVisibleFrame(anchor)
        val onLayout = ViewTreeObserver.OnGlobalLayoutListener {
            if (BubbleActionMenus.getAnchorBounds(anchor) != expectedAnchor || BubbleActionMenus.getVisibleFrame(anchor) != expectedFrame) {
                dismissPopup()
            }
        }
        anchor.viewTreeObserver.addOnGlobalLayoutListener(onLayout)
        layoutListener = onLayout
        val onAttach = object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View) = Unit

            override fun onViewDetachedFromWindow(v: View) {
                release()
            }
        }
        anchor.addOnAttachStateChangeListener(onAttach)
        attachListener = onAttach
    }

    internal fun unwatch() {
        layoutListener?.let { listener ->
            val observer = anchor.viewTreeObserver
            if (observer.isAlive) observer.removeOnGlobalLayoutListener(listener)
        }
        layoutListener = null
        attachListener?.let { anchor.removeOnAttachStateChangeListener(it) }
        attachListener = null
    }

    /** Closes the menu (its dismiss action runs); does nothing when it is already closed. */
    fun dismissPopup() {
        if (window.isShowing) window.dismiss()
    }

    /** Stops following the anchor and closes the menu. */
    fun release() {
        unwatch()
        dismissPopup()
    }
}
