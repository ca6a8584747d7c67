package app.focus.sync

import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.withLock

class UserChangeSync(
  private val store: LaunchLoginTaskManager,
  private val user: Pair<String?, String?>,
) {
  /** Launches [run] in the task manager's scope (SessionEventHandler calls this from Java on a login event). */
  fun start(): Job = store.scope.launch { run() }

  suspend fun run() {
    store.mutex.withLock {
      // Read id and token together under the session lock so they match one session.
      val current = synchronized(store.sessionManager) {
        store.sessionManager.userId to store.sessionManager.token
      }
      // Only run the tasks if the session still belongs to the same user
      if (user == current) {
        store.performLoginTasks()
      }
    }
  }
}
