/*
 * Timeline edit-mode state; every field defaults to idle and nothing selected.
 */
package app.mindfulness.coroutines

data class TimelineEditUiState(
    val editing: Boolean = false,
    val selectedIds: Set<String> = emptySet(),
    val deleteDialogVisible: Boolean = false,
    val deleting: Boolean = false,
)
