package errors

import app.auth.AuthRepository

/**
 * The text shown for a failed request: the known text of [code], else the server's [message] if
 * it has one, else [fallback].
 */
fun resolveErrorMessage(code: Int, message: String?, fallback: String): String {
    AuthRepository.errorMessages[code]?.let { return it }
    if (!message.isNullOrBlank()) return message
    return fallback
}
