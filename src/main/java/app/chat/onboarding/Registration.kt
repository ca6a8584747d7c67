/*
 * Holds optional message and request IDs and a revoked flag, defaulting to null and false.
 */
package app.chat.onboarding

data class Registration(
    val messageId: String? = null,
    val requestId: String? = null,
    val revoked: Boolean = false
)
