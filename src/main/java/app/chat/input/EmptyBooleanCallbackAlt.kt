/*
 * No-op Boolean callback used as the input bar's default onFocusChanged.
 */
package app.chat.input

object EmptyBooleanCallbackAlt : (Boolean) -> Unit {
    override fun invoke(value: Boolean) {
        // no-op
    }
}
