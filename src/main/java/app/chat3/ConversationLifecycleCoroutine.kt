/*
 * Runs a ConversationSuspendTask each time the activity reaches STARTED and cancels it when the
 * activity drops below. The run call suspends until the lifecycle is destroyed.
 */
package app.chat3

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.soltarex.somo.feature.chat.ui.ConversationActivity

class ConversationLifecycleCoroutine(
    private val activity: ConversationActivity
) {
    suspend fun run() {
        activity.repeatOnLifecycle(
            state = Lifecycle.State.STARTED,
            block = ConversationSuspendTask(activity, null, 16)
        )
    }
}
