/*
 * Refreshes the cached count of remaining image generations held on a `WorkflowService`. Depending
 * on `mode`, this happens once or after each finished polling round reported by the service's card
 * flow. The count is fetched with the session token, clamped at zero, and written together with
 * its cached flag under the owner's `countLock`.
 */
package app.greeting

import com.soltarex.somo.basework.common.utils.SomoLog

/**
 * mode 为 0 时持续收集更新流，否则刷新剩余次数缓存
 */
class RemainingCountRefresher(private val owner: WorkflowService, private val mode: Int) {

    suspend fun run() {
        // In mode 0, `collect` suspends until the flow ends or the coroutine is cancelled; any
        // other mode value does a single refresh.
        when (mode) {
            // A finished polling round may have used a generation: the count is read again.
            0 -> owner.cardFlow.collect { event -> if (event === PollingEvent.Finished) refreshRemainingCount(owner) }
            else -> refreshRemainingCount(owner)
        }
    }

    /**
     * 刷新图片生成剩余次数缓存。
     */
    private suspend fun refreshRemainingCount(owner: WorkflowService) {
        try {
            val repository = owner.stateStore
            val token = repository.sessionManager.token
            val result = repository.executeApi { repository.api.fetchTaskInfo(token) }
            // A null result counts as 0. A negative remain, such as -3, is stored as 0, but the
            // log line shows the raw value.
            val remain = result?.remain ?: 0
            val lock = owner.countLock
            // Both fields are set under one lock, so a reader holding `countLock` never sees the
            // flag set without its count.
            lock.lock()
            try {
                owner.remainingCount = remain.coerceAtLeast(0)
                owner.remainingCountCached = true
            } finally {
                lock.unlock()
            }
            SomoLog.i("SomoWorkflowService", "剩余次数已刷新: $remain")
        } catch (e: Exception) {
            SomoLog.e("SomoWorkflowService", "refreshImageGenerationRemainingCountCache 失败: ${e.message}")
        }
    }
}
