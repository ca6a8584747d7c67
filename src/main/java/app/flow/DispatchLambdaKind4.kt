package app.flow

// Kind 4 of DispatchLambda: no file in the tree constructs it (see DispatchLambda.kt). Its body stands here verbatim,
// out of the build (uncalled).
private object DispatchLambdaKind4 {
    fun invoke(caseIndex: Int, target: Any?, argument: Any?): Any? = when (caseIndex) {
            4 -> (target as com.soltarex.somo.feature.chat.personalized.PersonalizedPushClickManager).handleClick(argument as com.soltarex.somo.feature.chat.personalized.PushIdentity)
            else -> Unit
    }
}
