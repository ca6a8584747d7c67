/*
 * No-op action that absorbs taps on the voice-mode overlay.
 */
package app.chat.input

object EmptyAction3 : () -> Unit {
    override fun invoke() {
    }
}
