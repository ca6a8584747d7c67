package app.flow

import mindfulness.WishSubmitController

// Kind 22 of DispatchLambda: no file in the tree constructs it (see DispatchLambda.kt). Its body stands here verbatim,
// out of the build (uncalled).
private object DispatchLambdaKind22 {
    fun invoke(caseIndex: Int, target: Any?, argument: Any?): Any? = when (caseIndex) {
            22 -> {
                val cont = target as bh.i_2
                val ctrl = argument as WishSubmitController
                yj.f0.k(cont)
                ctrl.finish()
                Unit
            }
            else -> Unit
    }
}
