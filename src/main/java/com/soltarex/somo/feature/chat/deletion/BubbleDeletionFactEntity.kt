package com.soltarex.somo.feature.chat.deletion

/**
 * One row of `chat_bubble_deletion_facts`: the merged deletion snapshot of one source message in
 * one environment. The primary key is (environment, messageId); snapshotJson is the encoded
 * BubbleDeletionSnapshot.
 */
data class BubbleDeletionFactEntity(
    val environment: String,
    val messageId: String,
    val snapshotJson: String,
)
