/*
 * Identifies a deletable bubble by message, type and segment, excluding textDigest.
 */
package com.soltarex.somo.feature.chat.domain.deletion

import androidx.annotation.Keep

@Keep
data class BubbleDeleteKey(
    val messageId: String,
    val targetType: BubbleDeleteTargetType,
    val segmentIndex: Int,
)
