/*
 * Wraps one send step as a callable object: invoking it passes the client message id, conversation
 * id and content to the repository's sendMessageSendCoroutineOperator.
 */
package chat.repository

/**
 * Child job for sendMessage flow.
 */
internal class SendMessageSendCoroutine(
    private val repository: ChatRepositoryImpl,
    private val clientMsgId: String,
    private val conversationId: String,
    private val content: String
) {
    suspend operator fun invoke() {
        repository.sendMessageSendCoroutineOperator(
            clientMsgId = clientMsgId,
            conversationId = conversationId,
            content = content
        )
    }
}
