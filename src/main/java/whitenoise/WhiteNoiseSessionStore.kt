package whitenoise

import com.soltarex.somo.basework.common.SessionManager

/**
 * Per-user white-noise session keys; scoped by the signed-in user's id.
 */
class WhiteNoiseSessionStore(val sessionManager: SessionManager) {
    fun scopedKey(name: String): String = "white_noise_session_${name}_${sessionManager.getUserId()}"
}
