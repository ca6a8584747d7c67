/*
 * No-op String callback used as the input bar's default onSend.
 */
package app.chat.input

object EmptyTextCallback : (String) -> Unit {
    override fun invoke(value: String) {
        // no-op
    }
}
