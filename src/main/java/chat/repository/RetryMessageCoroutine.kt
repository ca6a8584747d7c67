/*
 * Runs a single verify-and-recover call on the chat repository for one message's chat id, message
 * id and content.
 */
package chat.repository

class RetryMessageCoroutine(
    private val retryService: ChatRepositoryImpl,
    private val chatId: String,
    private val messageId: String,
    private val content: String,
) {
    suspend operator fun invoke() {
        retryService.verifyAndRecoverAsync(chatId, messageId, content)
    }
}
