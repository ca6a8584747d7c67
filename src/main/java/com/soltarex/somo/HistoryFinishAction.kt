/*
 * Closes the history screen through a no-argument function object, then sets its closing slide
 * animation with the call that the running API level supports.
 */
package com.soltarex.somo

import android.app.Activity
import android.os.Build

internal class HistoryFinishAction(
    private val activity: HistoryActivity
) : () -> Unit {
    override fun invoke() {
        // The activity finishes first, so that the override after it applies to this activity's
        // closing transition.
        activity.finish()
        // API 34 及以上推荐 overrideActivityTransition，旧版本回退到 overridePendingTransition
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            activity.overrideActivityTransition(
                Activity.OVERRIDE_TRANSITION_CLOSE,
                R.anim.history_slide_in_left,
                R.anim.history_slide_out_right
            )
        } else {
            @Suppress("DEPRECATION")
            activity.overridePendingTransition(
                R.anim.history_slide_in_left,
                R.anim.history_slide_out_right
            )
        }
    }
}
