/*
 * Immutable view of one account's onboarding reply progress; both revisions only grow while the
 * account stays unchanged.
 */
package app.chat.onboarding

data class Snapshot(
    val accountId: String = "",
    val status: String? = null,
    val currentQuestionId: String? = null,
    val submitting: Boolean = false,
    val needsRecovery: Boolean = false,
    val submissionGeneration: Long = 0,
    val pendingClientMsgId: String? = null,
    val answerOpportunityRevision: Long = 0,
    val authoritativeSnapshotRevision: Long = 0,
)
