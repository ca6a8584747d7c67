package app.whitenoise

import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.soltarex.somo.basework.common.SessionManager
import com.soltarex.somo.basework.common.utils.SomoKV
import com.soltarex.somo.feature.whitenoise.data.WhiteNoisePendingRecovery

/**
 * Keeps the offline recovery of the signed-in user's white-noise session in SomoKV, one key per
 * user. The recovery manager keeps its list of ended recoveries under the same key plus "_ended".
 */
open class WhiteNoiseRecoveryStore(val sessionManager: SessionManager) {
    val gson: Gson = Gson()

    /** The stored recovery of the current user; null without a user or on unreadable data. */
    fun loadPendingRecovery(): WhiteNoisePendingRecovery? {
        val userId = sessionManager.getUserId().takeIf { it.isNotEmpty() } ?: return null
        val json = SomoKV.getString(recoveryKey(userId), "").takeIf { it.isNotEmpty() } ?: return null
        return try {
            gson.fromJson(json, WhiteNoisePendingRecovery::class.java)
        } catch (e: JsonSyntaxException) {
            null
        }
    }

    fun clearPendingRecovery() {
        val userId = sessionManager.getUserId().takeIf { it.isNotEmpty() } ?: return
        SomoKV.putString(recoveryKey(userId), "")
    }

    companion object {
        fun recoveryKey(userId: String): String = "white_noise_pending_recovery_$userId"
    }
}
