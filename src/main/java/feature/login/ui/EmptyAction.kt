/*
 * A singleton no-argument callback whose invoke does nothing when called.
 */
package feature.login.ui

object EmptyAction : () -> Unit {
    override fun invoke() {}
}
