package app.flow

// Kind 24 of DispatchLambda: no file in the tree constructs it (see DispatchLambda.kt). Its body stands here verbatim,
// out of the build (uncalled).
private object DispatchLambdaKind24 {
    fun invoke(caseIndex: Int, target: Any?, argument: Any?): Any? = when (caseIndex) {
            24 -> (target as app.chat2.MessagePollingPool).attach(argument as app.chat2.ReadOwner)
            else -> Unit
    }
}
