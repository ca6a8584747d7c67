/*
 * Pairs a date with its session id and image URL.
 */
package app.history.bracelet

data class ResolvedBead(
    val date: String,
    val sessionId: String,
    val imageUrl: String,
)
