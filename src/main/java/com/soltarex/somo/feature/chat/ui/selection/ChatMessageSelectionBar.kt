package com.soltarex.somo.feature.chat.ui.selection

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.TextView
import com.soltarex.somo.feature.chat.R

/**
 * The bar at the bottom of the chat while bubbles are selected for deletion: one delete button.
 * A tap on it calls [onDelete] while the button is enabled.
 */
class ChatMessageSelectionBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr) {

    var onDelete: (() -> Unit)? = null

    val deleteButton = FrameLayout(context)

    init {
        val label = TextView(context).apply {
            setText(R.string.chat_message_delete_dialog_confirm)
            gravity = Gravity.CENTER
        }
        deleteButton.addView(label, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER))
        addView(deleteButton, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        deleteButton.setOnClickListener {
            if (deleteButton.isEnabled) onDelete?.invoke()
        }
    }

    /** Enables or greys out the delete button (nothing selected, or a deletion running). */
    fun setDeleteEnabled(enabled: Boolean) {
        deleteButton.isEnabled = enabled
        deleteButton.alpha = if (enabled) 1f else 0.4f
    }
}
