/*
 * DeletionResult case carrying a deletion type and its batch ID.
 */
package app.chat.deletion

data class Pending(
    val reason: BubbleDeletionType,
    val batchId: String,
) : DeletionResult()
