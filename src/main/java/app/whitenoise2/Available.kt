package app.whitenoise2

data class Available(val scene: WhiteNoiseScene, val listenedMinutes: Int) : ItemProvider {
    /**
     * provide always returns scene; listenedMinutes is not exposed through ItemProvider.
     */
    override fun provide(): WhiteNoiseScene = scene
}
