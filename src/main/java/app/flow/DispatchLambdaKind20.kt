package app.flow

import com.soltarex.somo.feature.mindfulness.launcher.MindfulnessOpeningCancelledByUser
import kotlin.jvm.internal.Ref
import session.OpeningSession

// Kind 20 of DispatchLambda: no file in the tree constructs it (see DispatchLambda.kt). Its body stands here verbatim,
// out of the build (uncalled).
private object DispatchLambdaKind20 {
    fun invoke(caseIndex: Int, target: Any?, argument: Any?): Any? = when (caseIndex) {
            20 -> {
                val map = target as Ref.ObjectRef<*>
                val seq = argument as kotlinx.coroutines.Job?
                val ctrl = map.element as OpeningSession?
                ctrl?.destroy()
                seq?.cancel(MindfulnessOpeningCancelledByUser())
                Unit
            }
            else -> Unit
    }
}
