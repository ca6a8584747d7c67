/*
 * Each time the activity reaches STARTED, runs a BoundaryRefreshCallback built with 17, and
 * cancels it when the lifecycle falls below STARTED.
 */
package app.chat3

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.soltarex.somo.feature.chat.ui.ConversationActivity

class StartedUiCollector(val activity: ConversationActivity) {
    suspend fun collect() {
        activity.repeatOnLifecycle(
            Lifecycle.State.STARTED,
            BoundaryRefreshCallback(activity, null, 17),
        )
    }
}
