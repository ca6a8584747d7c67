/*
 * Runs the wrapped action only when enabled.
 */
package app.privacyscreen

internal class ConditionalAction(
    val enabled: Boolean,
    val action: () -> Unit
) : () -> Unit {
    override fun invoke() {
        if (enabled) {
            action()
        }
    }
}
