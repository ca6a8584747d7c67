package app.history.bracelet

import app.media.util.MediaUtils

/**
 * Action variant that carries the session id it refers to.
 */
data class Review(val sessionId: String) : MediaUtils()
