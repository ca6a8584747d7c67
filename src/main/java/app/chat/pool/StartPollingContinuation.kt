/*
 * Drains the pool's pending message ids in batches. Each pass copies up to ten ids from index.ids
 * under mutex and releases the lock. It then posts them with a bearer token to
 * chatApi.pollMessagesBatch and passes successful messages to processPolledMessages. Ids are only
 * read here, not removed, so the loop ends only once index.ids is empty.
 */
package app.chat.pool

import com.soltarex.somo.basework.common.utils.SomoLog
import com.soltarex.somo.feature.chat.data.api.dto.BatchUpdateRequest
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.delay
import kotlinx.coroutines.sync.withLock

/**
 * 分批轮询待处理的消息 id，直到没有剩余 id
 */
suspend fun MessagePollingPool.startPollingIfNeeded() {
    while (true) {
        val ids = mutex.withLock {
            index.ids.take(10)
        }
        if (ids.isEmpty()) break

        // A failed batch is logged and the loop goes on, so the same ids are sent again after the
        // delay.
        try {
            val authToken = "Bearer ${sessionManager.getToken()}"
            val response = chatApi.pollMessagesBatch(
                authToken,
                BatchUpdateRequest(ids)
            )
            if (response.isSuccess()) {
                val messages = response.data?.messages ?: emptyList()
                SomoLog.d("MessagePollingPool", "polling请求ids=$ids 响应消息数=${messages.size} types=${messages.map { it.messageType }} states=${messages.map { it.state }}")
                processPolledMessages(messages)
            } else {
                SomoLog.w("MessagePollingPool", "polling响应非success: code=${response.code} msg=${response.msg} requestIds=${ids}")
            }
        } catch (e: CancellationException) {
            // 取消异常不记录日志
            throw e
        } catch (e: Throwable) {
            SomoLog.e("MessagePollingPool", "轮询失败: ${e.message}", e)
        }
        delay(500)

        val shouldContinue = mutex.withLock {
            index.ids.isNotEmpty()
        }
        if (!shouldContinue) break
    }
}
