package login.ui

import sequence.ItemSequence

/** Id 11 of [DispatchLambda], which no caller constructs (sequence.ItemSequence exists nowhere). */
private object DispatchLambdaKind11 {
    fun invoke(p0: Any?): Any? = (p0 as ItemSequence<*>).iterator()
}
