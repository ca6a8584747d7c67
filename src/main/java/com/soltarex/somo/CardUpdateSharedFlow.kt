package com.soltarex.somo

import app.greeting.ReplaceImageSuccessEvent
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.FlowCollector

/**
 * The content-update toast of the start-up collectors (AppStartupCoroutine): variant 0 gets the ids of finished image
 * generations (a new picture: "content updated"), variant 1 the workflow's card events (a replaced picture). Both share
 * [lastToastAt], so the toast shows once in 500 ms.
 */
class CardUpdateSharedFlow(
    private val lastToastAt: Ref.LongRef,
    private val app: App,
    private val variant: Int,
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        if (variant == 0) {
            App.showContentUpdateToast(lastToastAt, app, true)
        } else if (value is ReplaceImageSuccessEvent) {
            App.showContentUpdateToast(lastToastAt, app, false)
        }
    }
}
