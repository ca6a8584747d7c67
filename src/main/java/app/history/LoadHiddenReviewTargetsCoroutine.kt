/*
 * Reads, on the IO dispatcher, the live review ids hidden for an account. It throws
 * CancellationException if the current lease belongs to another account, and rechecks the lease
 * under the mutex before and after the read.
 */
package app.history

import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

/**
 * 加载当前账号已隐藏的直播回顾目标 ID
 */
suspend fun ReviewDeletionService.loadHiddenReviewTargets(accountId: String): Set<String> = withContext(Dispatchers.IO) {
    val lease = createLease()
    if (lease.auth.accountId != accountId) {
        throw CancellationException("Review account changed")
    }
    mutex.withLock {
        ensureLease(lease)
        dao.getHidden(lease.scope)
            .filter { it.targetType == "LIVE" }
            .map { record -> record.targetId }
            .toSet()
            .also { ensureLease(lease) }
    }
}
