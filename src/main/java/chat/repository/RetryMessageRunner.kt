/*
 * run() does nothing but call the repository's syncWithdrawMessages.
 */
package chat.repository

/**
 * 重试消息后执行的后续同步。
 */
private class RetryMessageRunner(
    private val repository: ChatRepositoryImpl
) {
    suspend fun run() {
        repository.syncWithdrawMessages()
    }
}
