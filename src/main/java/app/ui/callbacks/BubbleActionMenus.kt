package app.ui.callbacks

import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import com.soltarex.somo.feature.chat.databinding.PopupBubbleActionMenuBinding

/**
 * The bubble menu of a chat message (popup_bubble_action_menu: copy and delete), shown above the
 * message view: by the text selection session (TextSelectionController) and by the message
 * long press (ConversationLongClickListener).
 */
object BubbleActionMenus {

    /**
     * Shows the menu over [anchor]: the copy item runs [onCopy], the delete item [onDelete]; an
     * item whose action is null is hidden. Closing the menu any other way (outside touch, the
     * anchor moving or leaving the window) runs [onDismiss].
     */
    @JvmStatic
    fun showBubbleActionMenu(anchor: View, onCopy: Function0<*>?, onDelete: Function0<*>?, onDismiss: Function0<*>?): BubbleActionPopup {
        val binding = PopupBubbleActionMenuBinding.inflate(LayoutInflater.from(anchor.context))
        val window = PopupWindow(binding.root, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, false)
        window.setBackgroundDrawable(ColorDrawable(0))
        window.isOutsideTouchable = true
        val popup = BubbleActionPopup(anchor, window)
        var handled = false
        if (onCopy == null) {
            binding.copyActionLayout.visibility = View.GONE
        } else {
            binding.copyActionLayout.setOnClickListener {
                handled = true
                popup.dismissPopup()
                onCopy.invoke()
            }
        }
        if (onDelete == null) {
            binding.deleteActionLayout.visibility = View.GONE
        } else {
            binding.deleteActionLayout.setOnClickListener {
                handled = true
                popup.dismissPopup()
                onDelete.invoke()
            }
        }
        window.setOnDismissListener {
            popup.unwatch()
            if (!handled) onDismiss?.invoke()
        }
        val root = binding.root
        root.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)
        val location = IntArray(2)
        anchor.getLocationInWindow(location)
        val x = location[0] + (anchor.width - root.measuredWidth) / 2
        val y = (location[1] - root.measuredHeight).coerceAtLeast(0)
        if (anchor.isAttachedToWindow) {
            window.showAtLocation(anchor, Gravity.NO_GRAVITY, x, y)
            popup.watch()
        }
        return popup
    }

    /** The anchor's bounds in its window. */
    @JvmStatic
    fun getAnchorBounds(anchor: View): Rect {
        val location = IntArray(2)
        anchor.getLocationInWindow(location)
        return Rect(location[0], location[1], location[0] + anchor.width, location[1] + anchor.height)
    }

    /** The part of the anchor's window the user can see (without system bars and keyboard). */
    @JvmStatic
    fun getVisibleFrame(anchor: View): Rect {
        val frame = Rect()
        anchor.getWindowVisibleDisplayFrame(frame)
        return frame
    }
}
