/*
 * Pairs a scene with listened and remaining minutes; provide returns only the scene.
 */
package app.whitenoise2

data class KeepListening(
    val scene: WhiteNoiseScene,
    val listenedMinutes: Int,
    val remainingMinutes: Int,
) : ItemProvider {
    override fun provide(): WhiteNoiseScene = scene
}
