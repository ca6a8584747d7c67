package chat.adapter.listeners

import com.soltarex.somo.feature.chat.ui.adapter.ConversationAdapter

class ConversationRefreshRef(val receiver: ConversationAdapter) : (String) -> Unit {
    override fun invoke(bubbleId: String) {
        // Delegates to requestBubbleDelete and touches no other state.
        receiver.requestBubbleDelete(bubbleId)
    }
}
