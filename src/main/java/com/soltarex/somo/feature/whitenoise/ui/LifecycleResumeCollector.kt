/*
 * Restarts the activity's collecting block on each RESUMED and cancels it below that; collect
 * suspends until cancelled.
 */
package com.soltarex.somo.feature.whitenoise.ui

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle

internal class LifecycleResumeCollector(
    private val activity: WhiteNoiseActivity,
) {
    suspend fun collect() {
        activity.repeatOnLifecycle(Lifecycle.State.RESUMED) {
            activity.whiteNoiseFlowCollectingLambda()()
        }
    }
}
