/*
 * Fetches history pages one after another and waits for the repository's sync after each fetch. It
 * stops when a page reports zero, when the message list stops changing, or when the owner captured
 * before sync is no longer current. Only the zero exit records the conversation id in the
 * repository's blocked set.
 */
package com.soltarex.somo.feature.chat.repository

import com.soltarex.somo.basework.common.utils.SomoLog
import java.util.concurrent.CancellationException
import kotlinx.coroutines.yield

/**
 * 分页拉取历史，直到某页无数据、消息列表不再变化或 owner 失效；非取消异常只记录日志。
 */
internal class HistoryBackfillCoroutine(
    private val repository: ChatRepositoryImpl,
    private val ownerBeforeSync: SessionChecker,
    private val ownerConversationId: String,
) {
    suspend operator fun invoke() {
        try {
            if (!repository.isOwnerCurrent(ownerBeforeSync)) return
            var page = 1
            // Starts as null, so the first check in the loop ends it only if messages is also
            // null.
            var messagesBeforeFetch: List<*>? = null
            var fetchedCount = repository.fetchPageIndex(page)
            repository.waitForSync()

            while (fetchedCount != 0) {
                // 消息列表与上一轮相同则退出，以免死循环
                if (repository.messages == messagesBeforeFetch) return
                messagesBeforeFetch = repository.messages
                page++
                yield()
                if (!repository.isOwnerCurrent(ownerBeforeSync)) return
                fetchedCount = repository.fetchPageIndex(page)
                repository.waitForSync()
            }

            // 本页无数据：记录本会话
            synchronized(repository) {
                repository._blockedClientMsgIds.add(ownerConversationId)
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            // The loading flag is raised only for a still-current owner, so a stale run leaves a
            // newer session's state alone.
            if (repository.isOwnerCurrent(ownerBeforeSync)) {
                repository.loadingFlow.value = true
            }
            SomoLog.w(repository.logTag, "History backfill deferred: ${e.javaClass.simpleName}")
        }
    }
}
