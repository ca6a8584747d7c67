/*
 * Adapts a plain lambda into a Function0 object that forwards each call.
 */
package feature.login.ui

class InvokeActionWrapper(private val callback: () -> Unit) : Function0<Unit> {
    override fun invoke() = callback.invoke()
}
