/*
 * Hides one live review card: on the IO dispatcher it takes a fresh lease, then, holding the
 * service mutex, writes a hidden row for that lease's scope in a lease transaction.
 */
package app.history

import com.soltarex.somo.basework.common.SessionManager
import com.soltarex.somo.feature.history.data.review.ReviewHiddenEntity
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

/**
 * 记录服务端已隐藏的直播回顾卡片，之后的列表会把它过滤掉
 */
suspend fun ReviewDeletionService.markReviewHidden(auth: SessionManager.AuthLease, cardId: Long) = withContext(Dispatchers.IO) {
    val lease = createLease()
    // A lease for another account cancels instead of hiding the card in that account's scope.
    if (lease.auth.accountId != auth.accountId) {
        throw CancellationException("Review account changed")
    }
    mutex.withLock {
        runInTransaction(lease) {
            // The card id is stored as text under target type LIVE.
            dao.upsertCache(listOf(ReviewHiddenEntity(lease.scope, "LIVE", cardId.toString())))
        }
    }
}
