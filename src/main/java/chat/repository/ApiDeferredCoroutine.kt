/*
 * Waits for a deferred string, then sends the message with the current user id and that value
 * through the repository's chat API, returning the response data as a Result. Errors become
 * failures and cancellation is rethrown.
 */
package chat.repository

import java.util.concurrent.CancellationException
import kotlinx.coroutines.Deferred

/**
 * Sends the message through the API once the deferred value is available.
 */
internal class ApiDeferredCoroutine(
    private val deferred: Deferred<String>,
    private val repository: ChatRepositoryImpl,
    private val content: String,
    private val sendMs: Long,
    private val msgType: String,
    private val modelType: String
) {
    suspend operator fun invoke(): Result<Any?> {
        return try {
            // If the deferred failed, await throws here, and the catch below reports it as a
            // failed send.
            val deferredValue = deferred.await()
            val response = repository.chatApi.sendMessage(
                repository.currentUserId(),
                content,
                sendMs,
                msgType,
                modelType,
                deferredValue
            )
            // An unsuccessful response is turned into an exception carrying its msg, so the send
            // fails.
            if (!response.isSuccess()) {
                throw Exception("发送失败：" + response.msg)
            }
            Result.success(response.data)
        } catch (e: CancellationException) {
            // Rethrowing lets coroutine cancellation propagate instead of being reported as a
            // failed send.
            throw e
        } catch (e: Throwable) {
            Result.failure(e)
        }
    }
}
