package whitenoise

import com.soltarex.somo.basework.common.SessionManager

/**
 * Per-user white-noise state; keys are scoped by the signed-in user's id.
 */
class WhiteNoiseStateStore(val sessionManager: SessionManager) {
    fun scopedKey(name: String): String = "white_noise_${name}_${sessionManager.getUserId()}"
}
