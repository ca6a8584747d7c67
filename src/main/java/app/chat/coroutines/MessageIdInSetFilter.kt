/*
 * Matches message items whose id is contained in the supplied set of ids.
 */
package app.chat.coroutines

import app.chat.model.MessageItem

class MessageIdInSetFilter(
    private val ids: Set<String>,
) : (MessageItem) -> Boolean {
        override fun invoke(it: MessageItem): Boolean {
            return ids.contains(it.id)
        }
    }
