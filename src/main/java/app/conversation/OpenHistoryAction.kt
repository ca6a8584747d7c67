/*
 * Click handler that starts the history screen through the OPEN_HISTORY intent action.
 */
package app.conversation

import android.content.Intent
import com.soltarex.somo.feature.chat.ui.ConversationActivity

class OpenHistoryAction(
    val activity: ConversationActivity
) : Function0<Unit> {
    override fun invoke() {
        activity.startActivity(
            Intent("com.soltarex.somo.action.OPEN_HISTORY").apply {
                // Limits intent resolution to this app's own package.
                setPackage(activity.packageName)
            }
        )
    }
}
