package app.whitenoise

import com.soltarex.somo.basework.common.SessionManager

/**
 * The signed-in session as the white-noise view models read it (current user id).
 */
class UserSessionSource(val session: SessionManager)
