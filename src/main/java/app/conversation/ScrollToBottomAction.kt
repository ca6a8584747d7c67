/*
 * Callback object that calls the activity's scrollToBottom with false as its only argument.
 */
package app.conversation

import com.soltarex.somo.feature.chat.ui.ConversationActivity

class ScrollToBottomAction(private val activity: ConversationActivity) : () -> Unit {
    override fun invoke() {
        activity.scrollToBottom(false)
    }

}
