/*
 * Captures every argument for one batch insertion in a parameterless suspend function, so the call
 * can be passed along and run later. Invoking it forwards the captured values in order to
 * OnboardingGuideInsertScheduler.insertBatch and returns whatever that returns.
 */
package app.chat.onboarding

import app.chat.data.ChatOnboardingRepository
import app.chat.model.MessageSource
import com.soltarex.somo.feature.chat.onboarding.OnboardingGuideInsertScheduler

class SubmitCoroutine(
    private val history: Boolean,
    private val messages: ArrayList<MessageEntity>,
    private val createdClientMsgIds: LinkedHashSet<String>,
    private val source: MessageSource,
    private val targets: ArrayList<String>,
    private val enabled: Boolean,
    private val onboarding: OnboardingGuideInsertScheduler,
    private val receiver: OnboardingQuestionnaireChatExtension,
    private val requestId: String,
    private val repository: ChatOnboardingRepository,
    private val onDone: () -> Unit,
) : suspend () -> Any? {
    /**
     * Every invocation passes the same ArrayList and LinkedHashSet instances, not copies.
     */
    override suspend fun invoke(): Any? =
        OnboardingGuideInsertScheduler.insertBatch(history, messages, createdClientMsgIds, source, targets, enabled, onboarding, receiver, requestId, repository, onDone)
}
