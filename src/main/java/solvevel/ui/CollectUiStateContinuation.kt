/*
 * While the activity is at least STARTED, each UI state from the ViewModel is applied to the
 * screen. The item list goes to cellAdapter, and visibility of the spinner, empty view and list is
 * derived from the state flags. Changes to editing mode and selection reach the adapter as payload
 * notifications for only the affected rows. pendingRefresh remembers the last applied editing
 * mode, so padding, bars and blur views are reconfigured only when that mode flips.
 */
package solvevel.ui

import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.soltarex.somo.feature.history.ui.SolveVelActivity

// collectUiState 协程块（collect 收集 UI 状态并刷新界面）
internal suspend fun SolveVelActivity.collectUiState() {
    this@collectUiState.repeatOnLifecycle(Lifecycle.State.STARTED) {
        viewModel.uiStateFlow.collect { uiState ->
            cellAdapter.submitList(uiState.emotionItems) {
            }
            // The spinner shows only for a refresh with no items. A refresh over 3 items keeps the
            // list visible.
            val showLoading = uiState.isRefreshing && uiState.emotionItems.isEmpty()
            // An empty list with isLoading set and no refresh shows neither view, so the list area
            // stays visible.
            val showEmpty = uiState.isEmpty && !uiState.isLoading && !uiState.isRefreshing
            val topContentVisible = !showLoading && !showEmpty
            binding.pbLoading.isVisible = showLoading
            binding.vEmptyState.isVisible = showEmpty
            binding.rvSolveVel.isVisible = topContentVisible
            // Every row is rebound with a payload only when the mode flips, and the notify is
            // skipped when the adapter has no items.
            if (cellAdapter.selectionMode != uiState.isEditingMode) {
                cellAdapter.selectionMode = uiState.isEditingMode
                if (cellAdapter.itemCount > 0) {
                    cellAdapter.notifyItemRangeChanged(0, cellAdapter.itemCount, "payload_editing_changed")
                }
            }
            val oldSelection = cellAdapter.selectedPositions
            val newSelection = uiState.selectedIndices
            if (oldSelection != newSelection) {
                cellAdapter.selectedPositions = newSelection
                // The symmetric difference picks only the rows whose state changed. For example,
                // old {1,2} and new {2,3} give {1,3}.
                val changed = (oldSelection union newSelection) subtract (oldSelection intersect newSelection)
                changed.forEach { pos ->
                    if (pos in 0 until cellAdapter.itemCount) {
                        cellAdapter.notifyItemChanged(pos, "payload_selection_changed")
                    }
                }
            }
            if (uiState.isEditingMode != pendingRefresh) {
                pendingRefresh = uiState.isEditingMode
                applyListPadding(uiState.isEditingMode)
                binding.composeEditBar.isVisible = uiState.isEditingMode
                binding.vBottomBackdropBlur.isVisible = uiState.isEditingMode
                binding.composeSettingsBtn.isVisible = !uiState.isEditingMode
                refreshBlurViews()
            }
        }
    }
}
