/*
 * Returns the current session ID, or an empty string when none is set.
 */
package app.component

import com.soltarex.somo.App

internal class SessionIdProvider(private val app: App) : () -> String {
    override fun invoke(): String = app.sessionManager.sessionId ?: ""
}
