package chat.adapter.listeners

import com.soltarex.somo.feature.chat.ui.adapter.ConversationAdapter

class ConversationLookupRef(val receiver: ConversationAdapter) : (String) -> Boolean {
    override fun invoke(bubbleId: String): Boolean {
        val adapter = receiver
        // The result is canSelectCell2's answer for this id, returned unchanged.
        return adapter.canSelectCell(bubbleId)
    }
}
