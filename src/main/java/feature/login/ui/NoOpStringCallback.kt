/*
 * Shared do-nothing string callback, used as LoginNavGraph's default onInput.
 */
package feature.login.ui

internal object NoOpStringCallback : (String) -> Unit {
    override fun invoke(value: String) = Unit
}
