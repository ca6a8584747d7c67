/*
 * No-op action used as the default onVoiceModeRequested.
 */
package app.chat.input

object NoOpAction : () -> Unit {
    override fun invoke() {
        // no-op
    }
}
