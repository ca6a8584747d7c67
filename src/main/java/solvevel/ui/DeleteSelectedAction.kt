/*
 * Runs as a no-argument function. It snapshots the selected indices and current items, marks the
 * state as loading, and launches DeleteItemsCoroutine in viewModelScope with those snapshots.
 */
package solvevel.ui

import androidx.lifecycle.viewModelScope
import com.soltarex.somo.feature.history.ui.SolveVelActivity
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

// 删除所选条目的 lambda：0 个参数，返回 Unit
class DeleteSelectedAction(private val activity: SolveVelActivity) : () -> Unit {
    override fun invoke() {
        val vm = activity.viewModel
        val state = vm.uiState.value
        val selected = state.selectedIndices

        if (selected.isNotEmpty()) {
            val items = vm.uiState.value.emotionItems
            // Stale indices are dropped. Selection {0,5} over 3 items deletes only item 0.
            val itemsToDelete = selected.mapNotNull { items.getOrNull(it) }
            val itemIdsToDelete = itemsToDelete.map { it.cardId }

            // 先将状态标记为加载中
            vm.uiState.update {
                it.copy(isLoading = true)
            }

            vm.viewModelScope.launch {
                // 执行删除：ID 列表、列表快照、待删条目、选择集合快照
                com.soltarex.somo.feature.history.viewmodel.DeleteItemsCoroutine(
                    vm, itemIdsToDelete, items, itemsToDelete, selected
                )
            }
        }
        // The header collapses even when nothing was selected.
        activity.headerExpanded.value = false
    }
}
