package app.flow

import whitenoise.WhiteNoiseSound

// Kind 14 of DispatchLambda: no file in the tree constructs it (see DispatchLambda.kt). Its body stands here verbatim,
// out of the build (uncalled).
private object DispatchLambdaKind14 {
    fun invoke(caseIndex: Int, target: Any?, argument: Any?): Any? = when (caseIndex) {
            14 -> {
                (target as Function1<WhiteNoiseSound, Unit>)(argument as WhiteNoiseSound)
                Unit
            }
            else -> Unit
    }
}
