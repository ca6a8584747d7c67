/*
 * Deletes history cards through the repository; on failure it clears the loading flag, emits an
 * error event and stops. On success it marks each id deleted through the api, rebuilds the list
 * without the removed indices, and resets the editing and selection state. It then emits Dismiss
 * and a toast. If any deleted item matches the paginator's last card or event id, it clears the
 * unfinished task, nulls those fields and returns the paginator to DEFAULT.
 */
package com.soltarex.somo.feature.history.viewmodel

import com.soltarex.somo.basework.common.utils.SomoLog
import com.soltarex.somo.feature.history.data.model.SolveVelItem
import com.soltarex.somo.feature.home.model.SomoWorkflowStateIdentifier
import kotlinx.coroutines.flow.update

// 删除列表项目
suspend fun DeleteItemsCoroutine(
    model: SolveVelViewModel,
    ids: List<Long>,
    items: List<SolveVelItem>,
    deletedItems: List<SolveVelItem>,
    removedIndices: Set<Int>,
) {
        val result = model.repository.deleteEmotionCards(ids)
        if (result.isFailure) {
            model.uiState.update { it.copy(isLoading = false) }
            model.eventChannel.tryEmit(UiEvent2.ShowError("删除失败，请稍后重试"))
            // Returning here leaves the api deleted status and the paginator untouched.
            return
        }
        ids.forEach { id ->
            model.api.updateCardDeletedStatus(id, true)
        }
        // Filters by position, so removedIndices must index into items; with four items and
        // removedIndices {1, 3}, entries 0 and 2 remain.
        val updatedItems = items.filterIndexed { index, _ -> index !in removedIndices }

        model.uiState.update { state ->
            state.copy(
                emotionItems = updatedItems,
                isLoading = false,
                isEmpty = updatedItems.isEmpty(),
                isEditingMode = false,
                selectedIndices = emptySet()
            )
        }
        model.eventChannel.tryEmit(UiEvent2.Dismiss)
        model.eventChannel.tryEmit(UiEvent2.ShowToast())

        // ==================== 查看正在运行中的任务，并清理 ====================
        val wf = model.paginator
        val isDeletingRunningTask = deletedItems.any { item ->
            val deletedCardId = item.cardId
            val deletedEventId = item.eventId
            val runningCardId = wf.lastCardId
            val runningEventId = wf.lastEventId
            // A match needs both last ids to be set; when either is null, no deleted item counts
            // as running, even if the other id matches.
            if (runningCardId != null && runningEventId != null) {
                (deletedCardId != null && deletedCardId == runningCardId) ||
                        (deletedEventId != null && deletedEventId == runningEventId)
            } else {
                false
            }
        }
        if (isDeletingRunningTask) {
            SomoLog.w("SolveVelVM", "删除的卡片包含当前正在运行的任务")
            SomoLog.i("SomoWorkflowService", "清理正在运行的任务")
            wf.clearUnfinishedTask()
            wf.lastCardId = null
            wf.lastEventId = null
            wf.pollingResponse = null
            wf.workingContent = null
            wf.transitionTo(SomoWorkflowStateIdentifier.DEFAULT)
        }
}
