/*
 * Reports the session manager's isRealUser flag, read afresh on each call.
 */
package app.component

import com.soltarex.somo.App

internal class RealUserProvider(private val app: App) : () -> Boolean {
    override fun invoke(): Boolean = app.sessionManager.isRealUser
}
