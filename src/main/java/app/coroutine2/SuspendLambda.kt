/*
 * Gives ContinuationImpl a function arity; toString uses Reflection's lambda rendering only while
 * no completion continuation is attached.
 */
package app.coroutine2

import coroutines.Continuation
import kotlin.jvm.internal.FunctionBase
import kotlin.jvm.internal.Reflection

abstract class SuspendLambda(
    override val arity: Int,
    completion: Continuation<Any?>?
) : ContinuationImpl(completion), FunctionBase<Any?> {

    override fun toString(): String {
        if (completion == null)
            return Reflection.renderLambdaToString(this)
        return super.toString()
    }
}
