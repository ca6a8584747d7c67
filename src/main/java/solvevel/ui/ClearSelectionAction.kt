/*
 * Cancel callback that leaves editing mode and empties the selection.
 */
package solvevel.ui

import com.soltarex.somo.feature.history.ui.SolveVelActivity

import kotlinx.coroutines.flow.update

/**
     * 退出编辑模式并清除多选状态。
     */
    internal class ClearSelectionAction(
        private val activity: SolveVelActivity,
    ) : () -> Unit {
        override fun invoke() {
            // A single atomic update changes both fields, so collectors never see editing turned
            // off while indices are still selected.
            activity.viewModel.uiState.update {
                it.copy(
                    isEditingMode = false,
                    selectedIndices = emptySet(),
                )
            }
        }
    }
