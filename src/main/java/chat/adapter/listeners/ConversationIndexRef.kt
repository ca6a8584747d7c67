package chat.adapter.listeners

import com.soltarex.somo.feature.chat.ui.adapter.ConversationAdapter

class ConversationIndexRef(val receiver: ConversationAdapter) : (String) -> Boolean {
    override fun invoke(bubbleId: String): Boolean {
        val adapter = receiver
        // Delegates to canSelectCell2 and returns its boolean unchanged.
        return adapter.canSelectCell(bubbleId)
    }
}
