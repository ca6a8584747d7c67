/*
 * Holds one batch of bubble deletions: the target ids, a reason and a set of calibrated message
 * ids.
 */
package app.chat.deletion

data class PendingBubbleDeletion(
    val batchId: String,
    val targets: List<String>,
    val reason: BubbleDeletionType,
    val calibratedMessageIds: Set<String>,
)
