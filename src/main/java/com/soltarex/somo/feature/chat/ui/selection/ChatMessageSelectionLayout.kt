package com.soltarex.somo.feature.chat.ui.selection

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import com.soltarex.somo.feature.chat.R

/**
 * The root of a chat cell that can be selected for deletion. Its first child is the cell content;
 * the check icon sits at the start. ConversationAdapter sets the selection fields on bind. While
 * [selectionMode] is on, the layout takes every touch: a tap on a [selectable], not [disabled] cell
 * calls [onToggle].
 */
class ChatMessageSelectionLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr) {

    val checkIcon: ImageView = ImageView(context).apply {
        visibility = View.GONE
        setImageResource(R.drawable.chat_message_selection_unchecked)
    }

    var selectionMode = false
    var selectable = false
    var disabled = false
    var checked = false
    var onToggle: (() -> Unit)? = null

    /** The content's start margin, importance for accessibility and this layout's focusability as inflated. */
    var savedMarginStart = 0
        private set
    var savedImportance = View.IMPORTANT_FOR_ACCESSIBILITY_AUTO
        private set
    var savedFocusability = ViewGroup.FOCUS_BEFORE_DESCENDANTS
        private set

    override fun onFinishInflate() {
        super.onFinishInflate()
        val content = getChildAt(0)
        if (content != null) {
            savedMarginStart = (content.layoutParams as? MarginLayoutParams)?.marginStart ?: 0
            savedImportance = content.importantForAccessibility
        }
        savedFocusability = descendantFocusability
        val size = (24 * resources.displayMetrics.density).toInt()
        addView(checkIcon, LayoutParams(size, size, Gravity.START or Gravity.CENTER_VERTICAL))
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean =
        selectionMode || super.onInterceptTouchEvent(ev)

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (!selectionMode) return super.onTouchEvent(event)
        if (event.actionMasked == MotionEvent.ACTION_UP && selectable && !disabled) {
            performClick()
        }
        return true
    }

    override fun performClick(): Boolean {
        val handled = super.performClick()
        if (selectionMode && selectable && !disabled) {
            onToggle?.invoke()
            return true
        }
        return handled
    }
}
