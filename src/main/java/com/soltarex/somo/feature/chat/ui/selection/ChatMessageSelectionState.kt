/*
 * Holds selection mode flags and the set of selected message IDs.
 */
package com.soltarex.somo.feature.chat.ui.selection

data class ChatMessageSelectionState(
    val active: Boolean = false,
    val selectedIds: Set<Any> = emptySet(),
    val confirming: Boolean = false,
    val submitting: Boolean = false
)
