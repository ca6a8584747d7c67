/*
 * Collects sessionEvent into a SessionEventEmitter; run suspends while collection lasts.
 */
package app.component

import com.soltarex.somo.App

internal class SessionEventCollector(private val app: App) {
    suspend fun run() {
        app.sessionManager.sessionEvent.collect(SessionEventEmitter(app))
    }
}
