/*
 * Shares one startup attempt among all awaiters and bounds each wait with a timeout. A new attempt
 * begins once the previous one was cancelled or failed.
 */
package com.soltarex.somo.basework.common.h5

import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.withTimeoutOrNull

class WebViewStartupTasks(
    private val timeoutMillis: Long = 15_000L,
    private val begin: (CompletableDeferred<Unit>) -> Unit,
) {

    private var ready: CompletableDeferred<Unit>? = null
    private val lock = Any()

    private fun startup(): Deferred<Unit> {
        val deferred = synchronized(lock) {
            val existing = ready
            // A cancelled or failed startup is replaced by a fresh attempt.
            if (existing != null && !existing.isCancelled) {
                return existing
            }

            CompletableDeferred<Unit>().also {
                ready = it
            }
        }
        // begin runs outside the lock; if it throws, the current awaiter gets that exception and
        // the next call retries.
        try {
            begin(deferred)
        } catch (e: Exception) {
            deferred.completeExceptionally(e)
        }
        return deferred
    }

    suspend fun awaitReady() {
        // A timeout cancels only this wait, not the deferred, so a later call awaits the same
        // pending attempt. With the default, a wait still pending after 15000 ms yields null and
        // check throws.
        val ready = withTimeoutOrNull(timeoutMillis) {
            startup().await()
            true
        } == true
        check(ready) {
            "WebView initialization timed out after ${timeoutMillis}ms"
        }
    }
}
