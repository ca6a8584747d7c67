package app.chat.coroutines

import app.chat.model.MessageItem
import app.chat.model.MessageItemType

object LoadingStatePredicate : (MessageItem) -> Boolean {
    /**
     * Stateless singleton. It is true only for items whose kind is LOADING.
     */
    override fun invoke(p1: MessageItem): Boolean = p1.kind == MessageItemType.LOADING
}
