package app.greeting

import base.BaseViewModel2
import com.soltarex.somo.basework.common.utils.SomoLog
import com.soltarex.somo.feature.chat.repository.RepositoryCallCoroutine
import com.soltarex.somo.feature.home.model.SomoTaskInfo

/**
 * mode 为 0 时持续收集更新流，否则刷新剩余次数缓存
 */
class RemainingCountRefresher(private val owner: WorkflowService, private val mode: Int) {

    suspend fun run() {
        when (mode) {
            0 -> owner.updatesFlow.collect(bk.z(owner, 8))
            else -> cb(owner)
        }
    }

    /**
     * 刷新图片生成剩余次数缓存。
     */
    private suspend fun cb(owner: WorkflowService) {
        try {
            val token = owner.chatRepository.sessionManager.token
            val result = BaseViewModel2.executeRequest(owner.chatRepository, RepositoryCallCoroutine(owner.chatRepository, token, null, 2)) as SomoTaskInfo?
            val remain = result?.remain ?: 0
            val lock = owner.countLock
            // The count and the cached flag change together under countLock, so readers never see
            // the flag set without the count.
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
