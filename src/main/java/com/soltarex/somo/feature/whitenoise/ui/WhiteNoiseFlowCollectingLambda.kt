/*
 * Collects one of the view model's event flows until the calling coroutine is cancelled, handing
 * each item to a WhiteNoiseFlowCollector of the same kind.
 */
package com.soltarex.somo.feature.whitenoise.ui

import kotlinx.coroutines.CoroutineScope

class WhiteNoiseFlowCollectingLambda(
    private val activity: WhiteNoiseActivity,
    private val kind: Int,
) {
    suspend fun invoke(scope: CoroutineScope) {
        val source = when (kind) {
            0 -> activity.viewModel.unlockSuccessEvents
            else -> activity.viewModel.openPlayerEvents
        }
        // collect suspends until the flow completes or the coroutine is cancelled.
        source.collect(WhiteNoiseFlowCollector(activity, kind))
    }
}
