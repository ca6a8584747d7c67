package app.chat.message

/** Outcome of a finished message send. */
data class MessageSendFinished(
    val clientMsgId: String,
    val success: Boolean,
    val createdImageGeneration: Boolean,
)
