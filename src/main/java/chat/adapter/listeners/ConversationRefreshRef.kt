package chat.adapter.listeners

import com.soltarex.somo.feature.chat.ui.adapter.ConversationAdapter

class ConversationRefreshRef(val receiver: ConversationAdapter) : (String) -> Unit {
    override fun invoke(bubbleId: String) {
        val adapter = receiver
        // Delegates to requestBubbleDelete2 and touches no other state.
        adapter.requestBubbleDelete(bubbleId)
    }
}
