package app.chat.deletion

import chat.connection.ConnectionLease
import chat.connection.DatabaseHolder
import com.soltarex.somo.basework.common.SessionManager
import app.dispatch.MessageMapper
import app.lane.ConfigProvider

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
            // Only the beta channel honours an enabled lane; otherwise the environment is HOST
            // + "|@default" (the same form SessionStateProvider builds).
            if (MessageMapper.channel == "beta") {
                ConfigProvider.getConfig().takeIf { it.enabled }?.toKey()?.let { profile = it }
            }
            if (environment == MessageMapper.baseUrl + "|" + profile) {
                return true
            }
        }
        return false
    }
}
