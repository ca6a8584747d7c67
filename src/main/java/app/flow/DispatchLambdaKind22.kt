package app.flow

import kotlinx.coroutines.ensureActive
import mindfulness.WishSubmitController

// Kind 22 of DispatchLambda: no file in the tree constructs it (see DispatchLambda.kt). Its body stands here verbatim,
// out of the build (uncalled).
private object DispatchLambdaKind22 {
    fun invoke(caseIndex: Int, target: Any?, argument: Any?): Any? = when (caseIndex) {
            22 -> {
                val cont = target as kotlin.coroutines.CoroutineContext
                val ctrl = argument as WishSubmitController
                cont.ensureActive()
                ctrl.finish()
                Unit
            }
            else -> Unit
    }
}
