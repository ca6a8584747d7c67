/*
 * Forwards to the session manager's handleSessionExpired on each invocation.
 */
package app.component

import com.soltarex.somo.App

internal class SessionExpiredHandler(private val app: App) : () -> Unit {
    override fun invoke() { app.sessionManager.handleSessionExpired() }
}
