/*
 * Holds deletion snapshots keyed by string plus an optional pending deletion; the defaults give an
 * empty state.
 */
package app.chat.deletion

import com.soltarex.somo.feature.chat.domain.deletion.BubbleDeletionSnapshot

data class BubbleDeletionState(
    val facts: Map<String, BubbleDeletionSnapshot> = emptyMap(),
    val pending: PendingBubbleDeletion? = null,
)
