/*
 * Suspends the caller until the lifecycle reaches STARTED, and returns at once if it already has.
 */
package app.util4

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import coil.util.`_Lifecycles$awaitStarted$2$1`
import kotlinx.coroutines.suspendCancellableCoroutine

suspend fun awaitStarted(lifecycle: Lifecycle) {
    if (lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) return

    var observer: LifecycleObserver? = null
    try {
        suspendCancellableCoroutine<Unit> { cont ->
            val obs = `_Lifecycles$awaitStarted$2$1`(cont)
            observer = obs
            lifecycle.addObserver(obs)
        }
    } finally {
        // Runs on resume, cancellation or failure, so the observer does not stay registered once
        // the wait ends.
        observer?.let { lifecycle.removeObserver(it) }
    }
}
