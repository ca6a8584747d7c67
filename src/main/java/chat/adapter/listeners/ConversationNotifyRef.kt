package chat.adapter.listeners

import com.soltarex.somo.feature.chat.ui.adapter.ConversationAdapter

class ConversationNotifyRef(val receiver: ConversationAdapter) : (String) -> Unit {
    override fun invoke(bubbleId: String) {
        // Delegates to requestBubbleDelete and passes the id through unchanged.
        receiver.requestBubbleDelete(bubbleId)
    }
}
