/*
 * Fetches bootstrap for the current account, with the force flag fixed at construction, then
 * returns the state held in that account's snapshot.
 */
package app.whitenoise

import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch

class SceneStateLambda(
    private val repository: WhiteNoiseRepository,
    private val forceReload: Boolean,
) {
    suspend fun fetchForAccount(account: AccountScope) =
        repository.fetchBootstrap(account, forceReload)

    suspend fun resolveDisplay(): WhiteNoiseStateSnapshot {
        val account = repository.currentSnapshot().account
        // coroutineScope waits for the launched fetch to finish, so the snapshot is read only
        // afterwards; a failure in the fetch propagates from here.
        coroutineScope {
            launch { fetchForAccount(account) }
        }
        // Throws IllegalArgumentException if the snapshot has no state.
        return requireNotNull(repository.requireSnapshot(account).state)
    }
}
