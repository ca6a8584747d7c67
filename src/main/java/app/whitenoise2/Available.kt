package app.whitenoise2

data class Available(val scene: WhiteNoiseScene, val listenedMinutes: Int) : ItemProvider<WhiteNoiseScene> {
    /**
     * item always returns scene; listenedMinutes is not exposed through ItemProvider.
     */
    override val item: WhiteNoiseScene
        get() = scene
}
