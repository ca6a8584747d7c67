/*
 * Runs a ConversationCollectCoroutine built with 1 whenever the activity is at least STARTED, and
 * restarts it after every stop and start.
 */
package app.chat3

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.soltarex.somo.feature.chat.ui.ConversationActivity

class StartedEffectCollector(val activity: ConversationActivity) {
    suspend fun collect() {
        activity.repeatOnLifecycle(
            Lifecycle.State.STARTED,
            ConversationCollectCoroutine(activity, null, 1),
        )
    }
}
