package com.soltarex.somo.feature.chat.ui.selection

import android.content.Context
import android.util.AttributeSet
import android.view.View

/** The gradient over the top of the message list while bubbles are selected ([SelectionTopTint]). */
class ChatMessageSelectionTopOverlay @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : View(context, attrs, defStyleAttr) {
    init {
        background = SelectionTopTint(context)
    }
}
