package whitenoise

import app.whitenoise.WhiteNoiseRecoveryStore
import com.soltarex.somo.basework.common.SessionManager

/**
 * The white-noise session's saved progress of the signed-in user: the recovery that is sent after
 * an interrupted session.
 */
class WhiteNoiseCacheStore(sessionManager: SessionManager) : WhiteNoiseRecoveryStore(sessionManager)
