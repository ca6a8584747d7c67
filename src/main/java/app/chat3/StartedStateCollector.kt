/*
 * Runs a BoundaryRefreshCallback built with 23 while the activity is at least STARTED; the block
 * is cancelled on stop and launched again on start.
 */
package app.chat3

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.soltarex.somo.feature.chat.ui.ConversationActivity

class StartedStateCollector(val activity: ConversationActivity) {
    suspend fun collect() {
        activity.repeatOnLifecycle(
            Lifecycle.State.STARTED,
            BoundaryRefreshCallback(activity, null, 23),
        )
    }
}
