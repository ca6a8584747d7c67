/*
 * Wraps an action and its fixed argument as a no-argument function. Any Throwable the action
 * throws, Errors included, goes to onError.
 */
package app.safe

/**
 * 以 argument 执行 action，抛出的异常交给 onError 处理
 */
class SafeInvoker(
    private val action: (SafeContext) -> Unit,
    private val argument: SafeContext,
    private val onError: ((Throwable) -> Unit)?
) : () -> Unit {
    override fun invoke() {
        try {
            action(argument)
        } catch (e: Throwable) {
            // When onError is null, the failure is dropped silently.
            onError?.invoke(e)
        }
    }
}
