/*
 * Logs each error message from the view model at error level, then shows it as a centered toast on
 * the activity.
 */
package app.conversation

import com.soltarex.somo.basework.common.ui.toast.showCenterToast
import com.soltarex.somo.basework.common.utils.SomoLog
import com.soltarex.somo.feature.chat.ui.ConversationActivity

class ErrorObserver(private val activity: ConversationActivity) {

    suspend fun observe() {
        activity.viewModel.errors.collect { message ->
            SomoLog.e("ConversationActivity", "Error: $message")
            showCenterToast(activity, message)
        }
    }
}
