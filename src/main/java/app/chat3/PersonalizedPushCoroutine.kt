/*
 * Runs a pending personalized push link through the activity's push click manager and then always
 * invokes the callback. The result is applied only if the activity's current push id still equals
 * expectedId, so a newer push supersedes this one.
 */
package app.chat3

import com.soltarex.somo.feature.chat.ui.ConversationActivity
import com.soltarex.somo.feature.push.personalized.PersonalizedPushLink

class PersonalizedPushCoroutine(
    private val enabled: Boolean,
    private val activity: ConversationActivity,
    private val link: PersonalizedPushLink,
    private val callback: () -> Unit,
    private val expectedId: Long
) {
    suspend fun run() {
        val result = activity.pushClickManager.runPendingPush(link, enabled)
        callback()
        if (expectedId == activity.currentPushId) {
            // Clears the highlighted user before the result is handled.
            activity.highlightUserId = null
            activity.handlePersonalizedPushResult(result, link)
        }
    }
}
