package com.soltarex.somo

// Kind 1 of UiCallbackDispatcher: only MainScreenContent.java (a duplicate of LaunchScreen.kt, out of the build) constructs it. Its body stands here verbatim,
// out of the build (uncalled).
private object UiCallbackDispatcherKind1 {
    fun invoke(caseIndex: Int, receiver: Any?, p: Any?): Any? = when (caseIndex) {
        1 -> {
            val ready = p as Boolean
            val activity = receiver as MainActivity
            activity.smsReady = ready
            val dispatcher = (activity.application as App).routerProvider.get()
            // Readiness is recorded for this activity before checkAndDispatch runs, so the
            // dispatcher sees the new value. A false value is only recorded and dispatches
            // nothing.
            dispatcher.readyByActivity[activity] = ready
            if (ready) dispatcher.checkAndDispatch()
            if (ready) { activity.window.decorView.post(DecorPostTask(activity, 2)) }
            Unit
        }
        else -> Unit
    }
}
