/*
 * Used as a coroutine block: while the activity is at least RESUMED it runs
 * BoundaryRefreshCallback kind 6, cancelling it when the activity drops below RESUMED and starting
 * it again on the next resume.
 */
package app.chat3

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.soltarex.somo.feature.chat.ui.ConversationActivity
import kotlinx.coroutines.CoroutineScope

class ConversationResumeCollector(
    private val activity: ConversationActivity,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        activity.repeatOnLifecycle(
            state = Lifecycle.State.RESUMED,
            block = BoundaryRefreshCallback(activity = activity, kind = 6),
        )
    }
}
