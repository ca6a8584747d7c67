/*
 * While the activity is resumed, collects non-null critical events and passes each one not yet
 * consumed to BoundaryRefreshCallback. touchBoundaries stays true for that span, and is reset with
 * a boundary mark when the block leaves RESUMED.
 */
package app.chat3

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.soltarex.somo.feature.chat.ui.ConversationActivity
import kotlinx.coroutines.flow.filterNotNull

class ConversationLifecycleCollector(private val activity: ConversationActivity) {

    suspend fun run() {
        activity.repeatOnLifecycle(Lifecycle.State.RESUMED) {
            activity.touchBoundaries = true
            try {
                activity.conversationViewModel.critical.filterNotNull().collect { critical ->
                    if (critical.seq > activity.lastConsumedCriticalSeq) {
                        activity.lastConsumedCriticalSeq = critical.seq
                        BoundaryRefreshCallback(activity).onCritical(critical.event)
                    }
                }
            } finally {
                activity.touchBoundaries = false
                activity.markTouchBoundary()
            }
        }
    }
}
