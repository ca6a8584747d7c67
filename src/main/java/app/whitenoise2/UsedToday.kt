/*
 * Holds a scene plus an unlocked scene name; provide returns only the scene.
 */
package app.whitenoise2

data class UsedToday(val scene: WhiteNoiseScene, val unlockedSceneName: String) : ItemProvider {
    override fun provide(): WhiteNoiseScene = scene
}
