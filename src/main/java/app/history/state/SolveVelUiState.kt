package app.history.state

import com.soltarex.somo.feature.history.data.model.SolveVelItem

/**
 * Holds the immutable state of a list screen: its items, loading, refresh and paging flags, and
 * edit mode with the selected items kept as a set of Int indices.
 */
data class SolveVelUiState(
    val emotionItems: List<SolveVelItem> = emptyList(),
    val isLoading: Boolean = false,
    val isRefreshing: Boolean = false,
    val hasMoreData: Boolean = true,
    val isEmpty: Boolean = false,
    val isEditingMode: Boolean = false,
    val selectedIndices: Set<Int> = emptySet()
)
