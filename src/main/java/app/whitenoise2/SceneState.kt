package app.whitenoise2

/**
 * The unlock summary of the paid scenes shown on the catalog: all unlocked, unlocked today,
 * unlockable today, or the minutes still to listen before the next unlock.
 */
interface SceneState

/** The same summary, under the name the unlock notices use. */
typealias UnlockNotice = SceneState

/** Every paid scene is unlocked. */
object AllUnlocked : SceneState

/** A scene can be unlocked today. */
object UnlockAvailable : SceneState
