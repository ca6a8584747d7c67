/*
 * Tap handler for a list item. In editing mode it flips that index in the selection set. Otherwise
 * it emits a navigate-to-detail event that carries the item's card id and event id and the item
 * itself.
 */
package solvevel.ui

import com.soltarex.somo.feature.history.ui.SolveVelActivity
import com.soltarex.somo.feature.history.viewmodel.UiEvent2

import kotlinx.coroutines.flow.update

/**
     * 切换单项选择；非编辑模式下点击直接进入详情。
     */
    internal class ToggleItemSelectionAction(
        private val activity: SolveVelActivity,
    ) : (Int) -> Unit {
        override fun invoke(index: Int) {
            val viewModel = activity.viewModel
            val currentState = viewModel.uiState
            // An index outside emotionItems does nothing in either mode; for example, index 5 with
            // 3 items returns early.
            val item = currentState.value.emotionItems.getOrNull(index) ?: return
            if (currentState.value.isEditingMode) {
                currentState.update { state ->
                    val newSelected =
                        state.selectedIndices.toMutableSet().apply {
                            if (contains(index)) {
                                remove(index)
                            } else {
                                add(index)
                            }
                        }
                    state.copy(selectedIndices = newSelected)
                }
            } else {
                viewModel.eventChannel.tryEmit(
                    UiEvent2.NavigateToDetail(
                        cardId = item.cardId,
                        eventId = item.eventId,
                        item = item,
                    ),
                )
            }
        }
    }
