/*
 * No-op Boolean callback used as the default onVoiceModeChanged.
 */
package app.chat.input

object EmptyBooleanCallback : (Boolean) -> Unit {
    override fun invoke(value: Boolean) {
        // no-op
    }
}
