/*
 * Stored widget progress: owner, day, session, audible time, last checkpoint.
 */
package app.privarex

data class PrivaRexProgressRecord(
    val ownerUserId: String,
    val ownerDayRaw: String,
    val sessionId: String?,
    val audibleMillis: Long,
    val lastConfirmedCheckpoint: GlowStep?,
)
