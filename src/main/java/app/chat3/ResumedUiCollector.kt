/*
 * Each time the activity reaches RESUMED, runs a BoundaryRefreshCallback built with 18, and
 * cancels it once the activity pauses; collect suspends until the activity is destroyed.
 */
package app.chat3

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.soltarex.somo.feature.chat.ui.ConversationActivity

class ResumedUiCollector(val activity: ConversationActivity) {
    suspend fun collect() {
        activity.repeatOnLifecycle(
            Lifecycle.State.RESUMED,
            BoundaryRefreshCallback(activity, null, 18),
        )
    }
}
