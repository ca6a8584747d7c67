/*
 * Starts multi-select with the given index as the only selection, unless editing is already on.
 */
package solvevel.ui

import com.soltarex.somo.feature.history.ui.SolveVelActivity

import kotlinx.coroutines.flow.update

/** 未处于编辑模式时进入编辑模式，并将该项作为首个选择项。 */
internal class SelectItemAction(
    private val activity: SolveVelActivity,
) : (Int) -> Unit {
    override fun invoke(index: Int) {
        // In editing mode this does nothing, so the current selection is left untouched.
        if (!activity.viewModel.uiStateFlow.value.isEditingMode) {
            activity.viewModel.uiState.update {
                it.copy(
                    isEditingMode = true,
                    selectedIndices = setOf(index),
                )
            }
        }
    }
}
