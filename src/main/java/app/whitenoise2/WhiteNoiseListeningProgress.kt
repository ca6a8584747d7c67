/*
 * Holds listening minute counts, today's unlock flags, and a nullable name for today's unlocked
 * scene.
 */
package app.whitenoise2

data class WhiteNoiseListeningProgress(
    val totalMinutes: Int,
    val unlockableMinutes: Int,
    val unlockedSceneNameToday: String?,
    val todayUnlockUsed: Boolean,
    val canUnlockAnyToday: Boolean,
)
