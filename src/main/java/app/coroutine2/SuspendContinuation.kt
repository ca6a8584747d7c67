/*
 * Adds a function arity to ContinuationBase; while no completion is attached, toString renders it
 * as a Kotlin lambda rather than the base text.
 */
package app.coroutine2

import coroutines.Continuation
import kotlin.jvm.internal.FunctionBase
import kotlin.jvm.internal.Reflection

abstract class SuspendContinuation(override val arity: Int, completion: Continuation<Any?>?) :
    ContinuationBase(completion), FunctionBase<Any?> {

    override fun toString(): String =
        if (completion == null) Reflection.renderLambdaToString(this) else super.toString()
}
