package app.dispatch

import com.soltarex.somo.feature.chat.ui.ConversationActivity

/**
 * A task posted to a view of the conversation screen. Kind 8 (posted once the image preview modal
 * is dismissed, ShowImagePreviewAction): the backdrop blur views redraw what lies under them now that the
 * modal is gone. Kind 8 is the only kind any caller constructs.
 */
class RunnableDispatcher(private val target: Any, private val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            8 -> (target as ConversationActivity).markBlurViewsDirty()
            else -> Unit
        }
    }
}
