package app.whitenoise.model

import app.whitenoise2.SceneState

/** Minutes still to listen before the next paid scene can be unlocked (at least 1). */
data class UnlockCountdown(val minutes: Int) : SceneState
