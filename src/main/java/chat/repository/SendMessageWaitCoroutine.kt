/*
 * Invoking it only suspends on the repository's repositoryCommProxy call.
 */
package chat.repository

/**
 * sendMessage 路径中的子任务
 */
internal class SendMessageWaitCoroutine(
    private val repository: ChatRepositoryImpl
) {
    suspend operator fun invoke() {
        repository.repositoryCommProxy()
    }
}
