package app.whitenoise

/**
 * The stable identity for one authenticated account.
 */
data class AccountScope(
    val userId: String,
    val token: String,
    val generation: Long,
) {
    /**
     * Built on every read, and the result contains the raw token.
     */
    val authorizationHeader: String get() = "Bearer $token"
}
