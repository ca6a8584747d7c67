/*
 * Record of one completion: user, session, wish text, optional days and target date.
 */
package app.analytics

data class Event(
    val userId: String,
    val selectedWishText: String,
    val focusedDays: Int?,
    val sessionId: String,
    val targetDate: String?,
    val completedAtMillis: Long,
)
