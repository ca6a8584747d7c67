/*
 * Shared do-nothing callback, used as LoginNavGraph's default onFinished.
 */
package feature.login.ui

internal object NoOpAction : () -> Unit {
    override fun invoke() = Unit
}
