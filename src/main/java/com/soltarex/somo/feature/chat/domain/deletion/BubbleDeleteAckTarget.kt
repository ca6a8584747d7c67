/*
 * Holds one deletion acknowledgement with every field nullable, unlike BubbleDeleteTarget;
 * textDigest defaults to null.
 */
package com.soltarex.somo.feature.chat.domain.deletion

import androidx.annotation.Keep

@Keep
data class BubbleDeleteAckTarget(
    val messageId: String?,
    val targetType: BubbleDeleteTargetType?,
    val segmentIndex: Int?,
    val deleted: Boolean?,
    val textDigest: String? = null,
)
