/*
 * Carries the identifiers, attempt count and optional reservation for one pending guide.
 */
package app.chat.onboarding

import reflection.ReservationHandle

data class PendingGuide(
    val accountId: String,
    val key: String,
    val rewardMessageId: String,
    val transitionMessageId: String,
    val submissionId: String?,
    val attempts: Int,
    val reservation: ReservationHandle?
)
