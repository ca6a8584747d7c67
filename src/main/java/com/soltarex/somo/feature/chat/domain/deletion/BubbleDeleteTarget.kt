/*
 * Names one bubble to delete, with an optional text digest.
 */
package com.soltarex.somo.feature.chat.domain.deletion

import androidx.annotation.Keep

@Keep
data class BubbleDeleteTarget(
    val messageId: String,
    val targetType: BubbleDeleteTargetType,
    val segmentIndex: Int,
    val textDigest: String? = null,
) {
    /**
     * Omits textDigest, so targets differing only in digest share one key.
     */
    val key: BubbleDeleteKey
        get() = BubbleDeleteKey(messageId, targetType, segmentIndex)
}
