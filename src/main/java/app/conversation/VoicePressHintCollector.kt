/*
 * Shows or hides the voice press hint view as showVoiceHint changes, then reapplies layout insets
 * for the current keyboard height.
 */
package app.conversation

import android.view.View
import com.soltarex.somo.feature.chat.ui.ConversationActivity

class VoicePressHintCollector(private val activity: ConversationActivity) {

    suspend fun run() {
        activity.showVoiceHint.collect { show ->
            activity.binding.composeVoicePressHint.visibility = if (show) View.VISIBLE else View.GONE
            activity.updateLayoutInsets(activity.keyboardHeight)
        }
    }
}
