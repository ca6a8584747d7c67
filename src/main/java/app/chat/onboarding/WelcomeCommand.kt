/*
 * Holds a message ID, a request ID and a revoked flag, all required.
 */
package app.chat.onboarding

data class WelcomeCommand(
    val messageId: String,
    val requestId: String,
    val revoked: Boolean
)
