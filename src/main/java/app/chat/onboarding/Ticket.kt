/*
 * Tags a result with the account, epoch, submission and order current when it was requested.
 */
package app.chat.onboarding

data class Ticket(
    val accountId: String,
    val epoch: Long,
    val submission: Long,
    val order: Long,
)
