/*
 * Loads one page of the emotion review list under the service mutex, checking the session lease
 * before and after the network call. It removes hidden cards and caches the first page's ids.
 * Errors become Result.failure, while cancellation is rethrown.
 */
package app.history

import com.soltarex.somo.feature.history.data.model.EmotionListResponse
import java.util.concurrent.CancellationException
import kotlinx.coroutines.sync.withLock

/**
 * 加锁加载回顾列表，beta 环境下额外校验分页数据
 */
suspend fun ReviewDeletionService.fetchEmotionListCoroutine(
    page: Int,
    pageSize: Int,
): Result<EmotionListResponse> = try {
    val lease = openSession()
    mutex.withLock {
        ensureLease(lease)
        retryPendingOps(lease)
        val response = historyApi.fetchEmotionList(lease.auth.token, page, pageSize)
        // Rechecked after the request because the session may have changed while the call was
        // suspended.
        ensureLease(lease)
        val environment = this.environment
        if (!response.isSuccess) {
            throw IllegalStateException("回顾列表加载失败，请重试")
        }
        // Missing data fails in beta; elsewhere it becomes an empty page that echoes the requested
        // page and size.
        val data = response.data ?: if (environment == "beta") {
            throw IllegalStateException("回顾列表数据不完整，请重试")
        } else {
            EmotionListResponse(currentPage = page, pageSize = pageSize)
        }
        if (environment == "beta") {
            require(data.currentPage == page && data.pageSize > 0 && data.totalPage >= 0 && data.total >= 0) {
                "回顾列表分页数据不完整，请重试"
            }
            // A zero total must mean no cards and zero pages.
            require(data.total != 0 || (data.cardList.isEmpty() && data.totalPage == 0)) {
                "回顾列表分页数据不一致，请重试"
            }
            require(data.cardList.all { it.toReviewDeleteTarget() != null }) {
                "回顾列表身份不完整，请重试"
            }
        }
        val filteredData = filterHiddenCards(lease, data)
        // Only page 1 replaces the cached list; hasMore is true when, for example, currentPage 1
        // is below totalPage 3.
        if (page == 1) {
            runInTransaction(lease) {
                reviewDao.replaceFirstPage(
                    scope = lease.scope,
                    targetType = "LIVE",
                    targetIds = filteredData.cardList.map { it.getCardId().toString() },
                    hasMore = filteredData.currentPage < filteredData.totalPage,
                    timeMillis = System.currentTimeMillis(),
                )
            }
        }
        ensureLease(lease)
        Result.success(filteredData)
    }
} catch (cause: CancellationException) {
    throw cause
} catch (exception: Exception) {
    Result.failure(exception)
}
