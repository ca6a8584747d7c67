package chat.adapter.listeners

import com.soltarex.somo.feature.chat.ui.adapter.ConversationAdapter

class ConversationLookupRef(val receiver: ConversationAdapter) : (String) -> Boolean {
    override fun invoke(bubbleId: String): Boolean {
        // The result is canSelectCell's answer for this id, returned unchanged.
        return receiver.canSelectCell(bubbleId)
    }
}
