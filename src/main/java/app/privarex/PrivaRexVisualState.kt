/*
 * Identifies one widget visual instance, its start time, owner and revision.
 */
package app.privarex

data class PrivaRexVisualState(
    val instanceId: Int,
    val startedAtMillis: Long,
    val ownerUserId: String,
    val ownerDayRaw: String,
    val revision: Int,
)
