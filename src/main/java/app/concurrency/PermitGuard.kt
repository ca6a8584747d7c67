/*
 * Runs holder.refresh(config, timeout) as a blocking, interruptible call while holding one permit
 * of the shared semaphore, so callers beyond the permit count suspend until one frees.
 */
package app.concurrency

import kotlinx.coroutines.runInterruptible
import kotlinx.coroutines.sync.Semaphore
import kotlinx.coroutines.sync.withPermit
import t2.FetchContext

internal class PermitGuard(
    private val holder: WidgetRefreshScheduler,
    private val config: FetchContext,
    private val semaphore: Semaphore,
    private val timeout: ClientInfoProto
) {
    suspend fun acquire(): DismissRunnable {
        return semaphore.withPermit {
            runInterruptible {
                holder.refresh(config, timeout)
            }
        }
    }
}
