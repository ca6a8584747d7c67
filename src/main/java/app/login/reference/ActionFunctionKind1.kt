package app.login.reference

import mindfulness.WishSubmitter

/** Kind 1 of [ActionFunction] (constructed only by the uncalled app/flow2/SuspendTask.kt; WishSubmitter is uncalled). */
private object ActionFunctionKind1 {
    fun invoke(receiver: Any?): Any? {
                WishSubmitter.notifyIfOpen(receiver as WishSubmitter)
                return Unit
    }
}
