package app.flow

import com.soltarex.somo.DeepLinkDispatcher
import com.soltarex.somo.PushTicket

// Kind 2 of DispatchLambda: no file in the tree constructs it (see DispatchLambda.kt). Its body stands here verbatim,
// out of the build (uncalled).
private object DispatchLambdaKind2 {
    fun invoke(caseIndex: Int, target: Any?, argument: Any?): Any? = when (caseIndex) {
            2 -> {
                (target as DeepLinkDispatcher).dispatch((argument as PushTicket).link)
                Unit
            }
            else -> Unit
    }
}
