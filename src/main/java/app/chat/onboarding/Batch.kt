package app.chat.onboarding

/**
 * Messages handled as one group, with the client message ids created for them.
 */
data class Batch(
    val messages: List<MessageEntity>,
    val history: Boolean,
    val createdClientMsgIds: Set<String>,
)
