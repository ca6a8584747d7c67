/*
 * Matches message items whose kind is LOADING, for use wherever a (MessageItem) -> Boolean
 * predicate is expected.
 */
package app.chat.coroutines

import app.chat.model.MessageItem
import app.chat.model.MessageItemType

object LoadingStatePredicate : (MessageItem) -> Boolean {
        override fun invoke(it: MessageItem): Boolean {
            return it.kind == MessageItemType.LOADING
        }
    }
