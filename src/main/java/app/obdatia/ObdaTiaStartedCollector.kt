/*
 * Runs a block under the activity's lifecycle, starting it at STARTED and cancelling it below
 * STARTED.
 */
package app.obdatia

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle

import com.soltarex.somo.feature.chat.ui.obdatia.ObdaTiaH5Activity

import kotlinx.coroutines.CoroutineScope

/**
 * 在 Activity 处于 STARTED 及以上状态时重复执行。
 */
class ObdaTiaStartedCollector(
    private val activity: ObdaTiaH5Activity
) {

    /**
     * Suspends until the activity is destroyed, because repeatOnLifecycle returns only then.
     */
    suspend fun collect(scope: CoroutineScope) {
        activity.repeatOnLifecycle(Lifecycle.State.STARTED) {

        }
    }

}
