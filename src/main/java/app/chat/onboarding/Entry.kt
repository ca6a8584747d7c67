/*
 * Holds a chat message, a started flag and two insertion-ordered keyed maps.
 */
package app.chat.onboarding

import app.chat.model.ChatMessage

data class Entry(
    var message: ChatMessage,
    var started: Boolean,
    val released: LinkedHashMap<Any, Any> = LinkedHashMap(),
    val pending: LinkedHashMap<Any, ChatMessage> = LinkedHashMap(),
)
