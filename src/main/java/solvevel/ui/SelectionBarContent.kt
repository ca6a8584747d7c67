/*
 * Shows the bottom edit bar only while editing mode is on, together with the number of selected
 * items. Cancel clears the selection. Delete opens the confirmation dialog by setting
 * headerExpanded.
 */
package solvevel.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.lifecycle.compose.collectAsStateWithLifecycle

import com.soltarex.somo.feature.history.ui.SolveVelActivity

import app.action.EditModeBottomBar

/**
     * 多选模式底部编辑栏。
     *
     * 仅在编辑态时显示。
     */
    internal class SelectionBarContent(
        private val activity: SolveVelActivity,
    ) : @Composable () -> Unit {
        @Composable
        override fun invoke() {
            // collectAsStateWithLifecycle stops collecting when the lifecycle drops below STARTED,
            // and each new state recomposes the bar.
            val uiState by activity.viewModel.uiStateFlow.collectAsStateWithLifecycle()
            if (uiState.isEditingMode) {
                EditModeBottomBar(
                    count = uiState.selectedIndices.size,
                    onCancel = ClearSelectionAction(activity),
                    onDelete = ShowDeleteDialogAction(activity),
                )
            }
        }
    }
