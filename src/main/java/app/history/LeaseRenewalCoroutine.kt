/*
 * Renews a lease on the IO dispatcher: wraps it with the settings' execution stamp, checks it,
 * then renews it inside a session while holding the service mutex.
 */
package app.history

import com.soltarex.somo.basework.common.SessionManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

internal suspend fun ReviewDeletionService.runWithLeaseCoroutine(lease: SessionManager.AuthLease, durationMillis: Long) {
        withContext(Dispatchers.IO) {
            val scopedLease = LeaseSession(lease, settings.executionStamp)
            // This check runs before the mutex is taken, so it is not serialized with other
            // renewals.
            ensureLease(scopedLease)
            // 持有服务的互斥锁执行，使续租操作串行化
            mutex.withLock {
                runInSession(scopedLease) {
                    renewLease(scopedLease, durationMillis)
                }
            }
        }
    }
