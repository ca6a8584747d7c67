package com.soltarex.somo

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class CacheWarmupJob(
    private val app: App, private val forceColdStart: Boolean
) {
    /**
     * Suspends until the startup block finishes, and forceColdStart is passed to MainStartupBlock
     * unchanged.
     */
    suspend fun invoke() {
        // Runs the startup block on the main thread, without re-dispatching when already on it
        @Suppress("UNCHECKED_CAST")
        withContext(
            Dispatchers.Main.immediate,
            MainStartupBlock(app, forceColdStart, null, 0) as suspend CoroutineScope.() -> Unit
        )
    }
}
