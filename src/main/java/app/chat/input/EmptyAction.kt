/*
 * No-op action used as the input bar's default onClick.
 */
package app.chat.input

object EmptyAction : () -> Unit {
    override fun invoke() {
        // no-op
    }
}
