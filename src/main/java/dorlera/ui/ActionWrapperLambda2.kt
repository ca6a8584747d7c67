/*
 * Same pass-through wrapper as the other action class: invoking it calls the action.
 */
package dorlera.ui

internal class ActionWrapperLambda2(private val action: () -> Unit) : () -> Unit {
    override fun invoke() = action()
}
