package chat.adapter.listeners

import com.soltarex.somo.feature.chat.ui.adapter.ConversationAdapter

class ConversationNotifyRef(val receiver: ConversationAdapter) : (String) -> Unit {
    override fun invoke(bubbleId: String) {
        val adapter = receiver
        // Delegates to requestBubbleDelete2 and passes the id through unchanged.
        adapter.requestBubbleDelete(bubbleId)
    }
}
