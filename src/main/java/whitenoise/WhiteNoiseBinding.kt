/*
 * Equality, used by the poller's binding checks, compares all four fields.
 */
package whitenoise

data class WhiteNoiseBinding(
    val accountId: String,
    val cellId: String,
    val sceneId: String,
    val source: String,
) {
    override fun toString(): String =
        "Binding(accountId=$accountId, cellId=$cellId, sceneId=$sceneId, source=$source)"
}
