/*
 * Callable error handler that prints any given Throwable's stack trace to standard error.
 */
package errors

internal object StackTracePrinter : (Throwable) -> Unit {
    override fun invoke(throwable: Throwable) {
        throwable.printStackTrace()
    }
}
