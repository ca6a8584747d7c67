/*
 * Runs a start-up chain (beforeLoad hook, then startupTask, then postStartupTask) on a background
 * scope and hands every caller the same deferred result. The state flow switches to a loading
 * value on each new load and to Failed when the chain throws.
 */
package app.lane

import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class ConfigLoader2 {
    /** The app's start-up task (com.soltarex.somo.AppStartupTask), handed to [beforeLoad]. */
    var appComponent: Any? = null
    private var pending: CompletableDeferred<Result<Unit>>? = null
    private val scope = CoroutineScope(
        SupervisorJob() + Dispatchers.Default
    )
    val lock = Any()
    /** Network start-up (App.initNetwork) and what follows it; App sets both once, under [lock]. */
    var startupTask: (suspend () -> Unit)? = null
    var postStartupTask: (suspend () -> Unit)? = null
    private val state = MutableStateFlow<ComponentHolder2>(ContentLoader)
    val exposed = state.asStateFlow()
    var beforeLoad: suspend (Any?) -> Unit = {}

    suspend fun awaitConfig(forceRefresh: Boolean) {
        loadAsync(forceRefresh).await().getOrThrow()
    }

    fun loadAsync(forceRefresh: Boolean): CompletableDeferred<Result<Unit>> {
        synchronized(lock) {
            // A finished load is reused too, so its stored result is returned; only forceRefresh
            // while state is Failed starts a new run.
            val current = pending?.takeUnless { forceRefresh && state.value is Failed }
            if (current != null) return current
            val next = CompletableDeferred<Result<Unit>>()
            pending = next
            state.value = WidgetContentStore
            // Snapshots the hooks under the lock so the launched job uses the values set at this
            // moment.
            val component = appComponent
            val hook = beforeLoad
            val startup = startupTask
            val postStartup = postStartupTask
            scope.launch {
                try {
                    hook(component)
                    startup?.invoke()
                    postStartup?.invoke()
                    next.complete(Result.success(Unit))
                } catch (e: Exception) {
                    // Completes the deferred anyway, so awaitConfig rethrows this exception
                    // through getOrThrow.
                    state.value = Failed(e)
                    next.complete(Result.failure(e))
                }
            }
            return next
        }
    }
}
