/*
 * Records which bubbles of one message are deleted: query and reply segments as index sets, the
 * component as one flag. Instances are immutable; adding and merge return new snapshots.
 */
package com.soltarex.somo.feature.chat.domain.deletion

import androidx.annotation.Keep

@Keep
data class BubbleDeletionSnapshot(
    val queryIndices: Set<Int> = emptySet(),
    val replyIndices: Set<Int> = emptySet(),
    val componentDeleted: Boolean = false,
) {
    fun contains(type: BubbleDeleteTargetType, segmentIndex: Int): Boolean {
        return when (type) {
            BubbleDeleteTargetType.QUERY -> queryIndices.contains(segmentIndex)
            BubbleDeleteTargetType.REPLY -> replyIndices.contains(segmentIndex)
            // Only segment 0 counts for the component; any other index returns false.
            BubbleDeleteTargetType.COMPONENT -> segmentIndex == 0 && componentDeleted
        }
    }

    /**
     * COMPONENT ignores segmentIndex, so adding one at index 2 still makes contains(COMPONENT, 0)
     * true.
     */
    fun adding(target: BubbleDeleteTarget): BubbleDeletionSnapshot = when (target.targetType) {
        BubbleDeleteTargetType.QUERY -> copy(queryIndices = queryIndices + target.segmentIndex)
        BubbleDeleteTargetType.REPLY -> copy(replyIndices = replyIndices + target.segmentIndex)
        BubbleDeleteTargetType.COMPONENT -> copy(componentDeleted = true)
    }

    /**
     * Unions the sets and ORs the flags, so duplicates collapse and argument order doesn't matter.
     */
    fun merge(other: BubbleDeletionSnapshot): BubbleDeletionSnapshot = BubbleDeletionSnapshot(
        queryIndices = queryIndices + other.queryIndices,
        replyIndices = replyIndices + other.replyIndices,
        componentDeleted = componentDeleted || other.componentDeleted,
    )

    fun union(other: BubbleDeletionSnapshot): BubbleDeletionSnapshot = merge(other)
}
