package com.soltarex.somo.feature.chat.deletion

/**
 * The single row of `chat_bubble_deletion_pending` (slot 1): the batch sent to the server and not
 * yet confirmed. targetsJson and calibratedMessageIdsJson are JSON arrays.
 */
data class BubbleDeletionPendingEntity(
    val slot: Int = 1,
    val batchId: String,
    val environment: String,
    val targetsJson: String,
    val reason: String,
    val calibratedMessageIdsJson: String = "[]",
    val createdAt: Long,
)
