package model

import com.google.gson.JsonObject

/**
 * The card and event a triggered image belongs to, with the AI conversation the server attached.
 */
data class LegalLink(
    val cardId: Long,
    val eventId: Long,
    val aiConversation: JsonObject,
)
