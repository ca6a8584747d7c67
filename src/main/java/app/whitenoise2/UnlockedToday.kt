/*
 * An UnlockNotice carrying nothing but an unlocked scene's name.
 */
package app.whitenoise2

data class UnlockedToday(
    val sceneName: String,
) : UnlockNotice
