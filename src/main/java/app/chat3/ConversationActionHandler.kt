/*
 * Maps a fixed action number to one ConversationActivity operation, which runs when the object is
 * invoked as a no-argument function. The result is whatever the chosen branch yields, and the
 * tracking branches yield Unit, so callers cannot rely on it.
 */
package app.chat3

import android.content.Intent
import com.soltarex.somo.basework.common.track.uba.UbaTracker
import com.soltarex.somo.feature.chat.ui.ConversationActivity

class ConversationActionHandler(
    val activity: ConversationActivity,
    val actionId: Int,
) : () -> Any? {
    override fun invoke(): Any? {
        return when (actionId) {
            0 -> {
                // Clears the pause flag first, so schedulePostcardPrompt sees the unpaused state.
                activity.postcardPromptPaused = false
                activity.schedulePostcardPrompt()
            }

            4 -> {
                val intent = Intent("com.soltarex.somo.action.OPEN_HISTORY")
                // Limiting the intent to this app's package keeps the history action from
                // resolving to another app.
                intent.setPackage(activity.getPackageName())
                activity.startActivity(intent)
            }

            3 -> activity.performAction(4)
            2 -> {
                if (activity.isLivePostcardVisible()) {
                    // This branch and the next track only while the live postcard is visible;
                    // otherwise they do nothing.
                    UbaTracker.trackClick(117250, "upload_own_image_view", "main_main_postcard_edit_text_input")
                }
                Unit
            }

            1 -> {
                if (activity.isLivePostcardVisible()) {
                    UbaTracker.trackImpression(117252, "upload_own_image_view", "main_main_empty_text_send_toast")
                }
                Unit
            }

            5 -> {
                activity.inputPromptPaused = false
                activity.schedulePostcardPrompt()
                // Posting delays ConversationRunnable 12 until the input bar wrapper's queue runs
                // it, after the current UI work.
                activity.binding.inputBarWrapper.post(ConversationRunnable(activity, 12))
                Unit
            }

            else -> activity.scrollToBottom(false)
        }
    }
}
