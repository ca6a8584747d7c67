package whitenoise

import com.soltarex.somo.basework.common.SessionManager

/**
 * Per-user white-noise asset keys (SwitchingProvider case 99); scoped by the signed-in user's id,
 * like the session and state stores beside it.
 */
class WhiteNoiseAssetStore(val sessionManager: SessionManager) {
    fun scopedKey(name: String): String = "white_noise_asset_${name}_${sessionManager.getUserId()}"
}
