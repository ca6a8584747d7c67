package app.reminder

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Runs a reminder broadcast's [work] in [scope] and then [finish]es the broadcast, also when the
 * work fails, so goAsync's PendingResult is always released.
 */
fun launchReminderWork(scope: CoroutineScope, work: suspend () -> Unit, finish: () -> Unit) {
    scope.launch {
        try {
            work()
        } finally {
            finish()
        }
    }
}
