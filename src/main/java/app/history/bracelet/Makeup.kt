package app.history.bracelet

import app.media.util.MediaUtils

/**
 * Action variant that carries the date string it applies to.
 */
data class Makeup(val targetDate: String) : MediaUtils()
