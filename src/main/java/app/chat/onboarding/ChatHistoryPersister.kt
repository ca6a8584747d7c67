/*
 * Restores a chat history that arrives as a JSON array of messages into the message caches for the
 * current session, and reports success as a Boolean. persist checks the user id and token against
 * SessionManager both before and after storing, so a session change during the suspending call
 * makes it fail. restoreMessages is called only after every message in the chain is confirmed as
 * stored. Parse and storage exceptions become false, while coroutine cancellation is rethrown.
 */
package app.chat.onboarding

import com.google.gson.Gson
import com.soltarex.somo.basework.common.SessionManager
import com.soltarex.somo.basework.common.onboarding.NicknameHistoryPersister
import com.soltarex.somo.feature.chat.data.api.dto.MessageDto
import com.soltarex.somo.feature.chat.onboarding.MessageCaches
import app.chat.model.SendStatus
import java.util.concurrent.CancellationException

class ChatHistoryPersister(
    private val onboardingController: MessageCaches,
    private val sessionManager: SessionManager
) : NicknameHistoryPersister {
    override suspend fun persist(
        userId: String,
        token: String,
        message: String
    ): Boolean {
        // Blank credentials, or credentials that differ from the active session, are rejected
        // before any parsing or storage.
        if ((userId.isBlank()) ||
            (token.isBlank()) ||
            ((sessionManager.getUserId() != userId) || (sessionManager.getToken() != token))
        ) {
            return false
        }
        return try {
            // A null result from Gson becomes an empty chain, and an empty chain is reported as
            // false.
            val chain = Gson().fromJson(message, Array<MessageDto>::class.java)?.toList() ?: emptyList()
            if (chain.isEmpty()) {
                false
            } else {
                // The coordinator is looked up per user and passed on, so storage for this user
                // goes through that one coordinator.
                val ticket = onboardingController.tickets.coordinatorFor(userId)
                val persisted = onboardingController.persistMessages(
                    messages = chain,
                    coordinator = ticket,
                    token = token
                )
                // Every message of the chain must be stored as completed for the same session.
                val success = sessionManager.getUserId() == userId &&
                    sessionManager.getToken() == token &&
                    chain.all { source ->
                        persisted.any { item ->
                            item.userId == userId &&
                                item.messageId == source.messageId &&
                                item.clientSeqId == source.clientSeqId &&
                                item.state == SendStatus.COMPLETED &&
                                !item.protocolExtra.isNullOrEmpty()
                        }
                    }
                if (!success) {
                    false
                } else {
                    // The caches are restored only after the stored chain has been verified.
                    onboardingController.restoreMessages(userId, token)
                    true
                }
            }
        } catch (error: CancellationException) {
            throw error
        } catch (_: Exception) {
            false
        }
    }
}
