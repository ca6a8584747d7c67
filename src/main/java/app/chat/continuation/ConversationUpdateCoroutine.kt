/*
 * Runs one conversation update on the view model: when onlyOwnUser is set it drops updates for
 * other users, it optionally persists the pending greeting, then it posts the user id and text and
 * saves retention state through the chat repository.
 */
package app.chat.continuation

import app.publish.VoiceInputOnboardingContext
import app.publish.VoiceInputSendAction
import app.util2.saveRetentionState
import com.soltarex.somo.feature.chat.repository.ChatRepository
import com.soltarex.somo.feature.chat.retention.RetentionReplyContext
import com.soltarex.somo.feature.chat.viewmodel.ConversationViewModel

// 会话更新协程
suspend fun ConversationViewModel.runConversationUpdate(
    onlyOwnUser: Boolean,
    conversation: VoiceInputSendAction,
    persist: Boolean,
    sessionKey: String,
    retentionPolicy: RetentionReplyContext,
    override: VoiceInputOnboardingContext?
) {
    val repo = (this@ConversationViewModel).chatRepository as ChatRepository

    if (onlyOwnUser && conversation.userId != repo.sessionManager.userId) {
        return
    }

    if (persist) {
        persistPendingGreeting(conversation.userId, sessionKey)
    }

    // The owner check runs again after persisting, so the update still stops if the session user
    // differs at that point.
    if (onlyOwnUser && conversation.userId != repo.sessionManager.userId) {
        return
    }

    postUserIdUpdate(conversation.userId, conversation.text)

    // The message text is passed as the card key, and with no override applyBaselineMode is null.
    this@ConversationViewModel.chatRepository.saveRetentionState(
        cardKey = conversation.text,
        userId = conversation.userId,
        clientMsgId = conversation.clientMsgId,
        clientSeqId = conversation.clientSeqId,
        motionTemplateVariantId = conversation.motionTemplateVariantId,
        retentionPolicy = retentionPolicy,
        applyBaselineMode = override?.questionId
    )
}
