/*
 * Exposes the activity's update() call as a no-argument callback object.
 */
package app.conversation

import com.soltarex.somo.feature.chat.ui.ConversationActivity

class ActivityUpdateAction(private val activity: ConversationActivity) : () -> Unit {
    override fun invoke() {
        activity.update()
    }

}
