package chat.adapter.listeners

import com.soltarex.somo.feature.chat.ui.adapter.ConversationAdapter

class ConversationIndexRef(val receiver: ConversationAdapter) : (String) -> Boolean {
    override fun invoke(bubbleId: String): Boolean {
        // Delegates to canSelectCell and returns its boolean unchanged.
        return receiver.canSelectCell(bubbleId)
    }
}
