/*
 * Requests an automatic greeting for one chat id through pendingUserIdentity and unwraps the
 * result, throwing any failure to the caller.
 */
package app.chat3

import com.soltarex.somo.feature.chat.ui.ConversationActivity
import com.soltarex.somo.feature.home.model.SomoGreetingModel

class GreetingFetchTask(private val activity: ConversationActivity, private val chatId: Long) {

    suspend fun run(): SomoGreetingModel {
        return activity.pendingUserIdentity.requestGreeting(chatId, isAuto = true).getOrThrow()
    }
}
