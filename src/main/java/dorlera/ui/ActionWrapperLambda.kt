/*
 * Wraps a no-argument action in a class that simply calls it.
 */
package dorlera.ui

internal class ActionWrapperLambda(private val action: () -> Unit) : () -> Unit {
    override fun invoke() = action()
}
