/*
 * Tracks onboarding reply state per account and publishes each change as a new Snapshot through a
 * StateFlow, with every mutating method synchronized on the tracker. beginSession and submitAnswer
 * hand out a Ticket recording the current epoch, submission count and a rising order number.
 * applyUpdate later uses that ticket to drop results from another account, epoch or submission. It
 * lets a result older than the last applied one only settle the pending reply. Switching accounts
 * bumps the epoch and replaces the snapshot, which invalidates every earlier ticket.
 */
package app.chat.onboarding

import com.soltarex.somo.feature.chat.onboarding.OnboardingPayload
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow

class ReplyStateTracker {
    private val state = MutableStateFlow(Snapshot())
    val stateFlow = state.asStateFlow()

    /**
     * Raised on each account switch, so tickets issued for an earlier account no longer match.
     */
    private var epoch = 0L
    /**
     * Counts submitAnswer calls within the current epoch and returns to zero on an account switch.
     */
    private var submission = 0L
    /**
     * Never reset, so a later ticket always carries a larger order than an earlier one.
     */
    private var order = 0L
    /**
     * Order of the last ticket whose result reached the full snapshot update; cleared on an
     * account switch.
     */
    private var appliedOrder = 0L

    @Synchronized
    fun beginSession(accountId: String): Ticket {
        if (state.value.accountId != accountId) {
            epoch += 1
            submission = 0
            appliedOrder = 0
            state.value = Snapshot(accountId = accountId)
        }
        order += 1
        return Ticket(accountId, epoch, submission, order)
    }

    @Synchronized
    fun submitAnswer(accountId: String, clientMsgId: String?): Ticket {
        // Called for its account-switch effect; its order bump still counts, so each submitAnswer
        // advances order by two.
        beginSession(accountId)
        submission += 1
        state.value = state.value.copy(
            submitting = true,
            submissionGeneration = submission,
            pendingClientMsgId = clientMsgId,
        )
        order += 1
        return Ticket(accountId, epoch, submission, order)
    }

    @Synchronized
    fun startSubmission(accountId: String, clientMsgId: String?) {
        beginSession(accountId)
        // An id already pending is kept, and a later id is not recorded.
        if (state.value.pendingClientMsgId == null) {
            state.value = state.value.copy(submitting = true, pendingClientMsgId = clientMsgId)
        }
    }

    @Synchronized
    fun updateOpportunity(accountId: String, pendingClientMsgId: String?, needsRecovery: Boolean) {
        val current = state.value
        // Only settles the reply it was called for; a mismatched account or pending id leaves the
        // state untouched.
        if (current.accountId == accountId && current.pendingClientMsgId == pendingClientMsgId) {
            state.value = current.copy(
                submitting = false,
                needsRecovery = needsRecovery,
                pendingClientMsgId = null,
                answerOpportunityRevision = current.answerOpportunityRevision + 1,
            )
        }
    }

    @Synchronized
    fun applyUpdate(
        ticket: Ticket,
        payloads: ArrayList<OnboardingPayload>,
        fetchFailed: Boolean,
        unknownActionTerminal: Boolean,
        receipts: ArrayList<Receipt>,
    ) {
        // Any submitAnswer after this ticket was issued changes submission, so the older result is
        // discarded here.
        if (fetchFailed || ticket.accountId != state.value.accountId || ticket.epoch != epoch || ticket.submission != submission) return
        val current = state.value
        // Zero or several matching receipts give null, and the reply then counts as neither
        // completed nor interrupted.
        val receipt = receipts.singleOrNull { it.clientMsgId == current.pendingClientMsgId }
        // DONE without groupReady counts as not completed, and completed replies also count as
        // interrupted below.
        val completed = receipt?.payload?.replyStatus == "DONE" && receipt.groupReady
        val interrupted = completed || receipt?.payload?.replyStatus == "INTERRUPTED"

        // An out-of-order result may only settle the pending reply, not the snapshot itself.
        if (ticket.order < appliedOrder) {
            if (interrupted) {
                state.value = current.copy(
                    submitting = false,
                    pendingClientMsgId = null,
                    answerOpportunityRevision = current.answerOpportunityRevision + if (completed && !current.needsRecovery && !unknownActionTerminal) 1 else 0,
                )
            }
            return
        }

        val knownPayloads = payloads.filter(OnboardingPayload::isKnownStatus)
        // Terminal payloads drop their question id, so two terminal payloads with equal status
        // form one transition.
        val observedTransitions = knownPayloads.map {
            it.status to if (it.isTerminal()) null else it.currentQuestionId
        }.distinct()
        // Conflicting transitions in one batch cannot be applied safely.
        if (observedTransitions.size > 1) {
            state.value = current.copy(needsRecovery = true)
            return
        }

        val authoritative = knownPayloads.lastOrNull()
        val hasMaterialUnknown = unknownActionTerminal || payloads.any {
            // An unknown payload is ignored only when its status, questionId and replyStatus are
            // all null.
            !it.isKnownStatus() && !(it.status == null && it.questionId == null && it.replyStatus == null)
        }
        if (authoritative == null) {
            // With no known payload, the snapshot changes only to flag recovery.
            if (hasMaterialUnknown) state.value = current.copy(needsRecovery = true)
            return
        }
        // A terminal state is never left for a non-terminal one.
        if (current.status in OnboardingPayload.TERMINAL_STATUSES && !authoritative.isTerminal()) return

        val activeQuestions = knownPayloads.filter { it.status == "ACTIVE" }.mapNotNull { it.currentQuestionId }.distinct()
        val plannedQuestion = authoritative.currentQuestionId
        // Two distinct active questions, or a non-terminal state with no question, cannot be
        // applied.
        if (!authoritative.isTerminal() && (activeQuestions.size > 1 || plannedQuestion.isNullOrBlank())) {
            state.value = current.copy(needsRecovery = true)
            return
        }

        // Set only after every rejection check has passed.
        appliedOrder = ticket.order
        val submitting = current.pendingClientMsgId != null && !interrupted
        val authoritativeQuestion = plannedQuestion?.takeUnless { authoritative.isTerminal() }
        // Example: current question q1, authoritative q2, nothing pending and no unknowns gives a
        // +1 revision.
        val opportunityChanged = !submitting && !hasMaterialUnknown && (completed || authoritativeQuestion != current.currentQuestionId)
        state.value = current.copy(
            status = authoritative.status,
            currentQuestionId = authoritativeQuestion,
            submitting = submitting,
            needsRecovery = hasMaterialUnknown,
            submissionGeneration = submission,
            pendingClientMsgId = if (interrupted) null else current.pendingClientMsgId,
            answerOpportunityRevision = current.answerOpportunityRevision + if (opportunityChanged) 1 else 0,
            authoritativeSnapshotRevision = current.authoritativeSnapshotRevision + if (hasMaterialUnknown) 0 else 1,
        )
    }

    @Synchronized
    fun markNeedsRecovery(accountId: String) {
        // Calls for a different account are ignored.
        if (state.value.accountId == accountId) state.value = state.value.copy(needsRecovery = true)
    }
}
