package app.chat.deletion

import chat.connection.ConnectionLease
import chat.connection.DatabaseHolder
import com.soltarex.somo.basework.common.SessionManager
import config.BuildInfo
import profiles.EnvironmentOverrides

data class DeletionLease(
    val auth: SessionManager.AuthLease,
    val connection: ConnectionLease,
    val environment: String
) {
    /** True while the auth lease, the open database and the chat environment are all still current. */
    fun isValidFor(sessionManager: SessionManager): Boolean {
        if (sessionManager.isCurrentAuthLease(auth) &&
            DatabaseHolder.token == connection.token &&
            DatabaseHolder.database === connection.database &&
            DatabaseHolder.generation == connection.generation
        ) {
            var profile = "@default"
            // Only the beta channel honours an enabled override; otherwise the environment is HOST
            // + "|@default".
            if (BuildInfo.CHANNEL == "beta") {
                EnvironmentOverrides.current().takeIf { it.enabled }?.name()?.let { profile = it }
            }
            if (environment == BuildInfo.HOST + "|" + profile) {
                return true
            }
        }
        return false
    }
}
