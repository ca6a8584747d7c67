package app.flow

import android.content.Intent
import com.soltarex.somo.feature.push.SomoHmsMessageService

// Kind 5 of DispatchLambda: no file in the tree constructs it (see DispatchLambda.kt). Its body stands here verbatim,
// out of the build (uncalled).
private object DispatchLambdaKind5 {
    fun invoke(caseIndex: Int, target: Any?, argument: Any?): Any? = when (caseIndex) {
            5 -> (target as SomoHmsMessageService).dispatchIntentMessage(argument as Intent)
            else -> Unit
    }
}
