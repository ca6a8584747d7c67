package app.whitenoise

import com.soltarex.somo.basework.common.SessionManager

/**
 * The session whose user scope keys the white-noise player's per-user preferences.
 */
class PreferenceSource(val session: SessionManager)
