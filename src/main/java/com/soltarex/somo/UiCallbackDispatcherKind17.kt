package com.soltarex.somo

import chatselection.toSelectionItem
import com.soltarex.somo.basework.common.ui.toast.showCenterToast
import com.soltarex.somo.feature.chat.ui.ConversationActivity
import com.soltarex.somo.feature.chat.ui.selection.SelectionUiState
import conversationevent.DeleteProgressEvent

// Kind 17 of UiCallbackDispatcher: no file in the tree constructs it (see UiCallbackDispatcher.kt). Its body stands here verbatim,
// out of the build (uncalled).
private object UiCallbackDispatcherKind17 {
    fun invoke(caseIndex: Int, receiver: Any?, p: Any?): Any? = when (caseIndex) {
        17 -> {
            val s = p as String
            val ac = receiver as ConversationActivity
            // While a deletion is pending, a tap shows a toast and re-sends the progress event
            // instead of selecting.
            if (ac.conversationViewModel.deletionState.value.pending != null) {
                showCenterToast(ac, ac.getString(com.soltarex.somo.feature.chat.R.string.chat_message_delete_processing))
                val model = ac.conversationViewModel
                model.onEvent(DeleteProgressEvent(true, null))
            } else if (!ac.isBusy() && !ac.isPopupShowing && !ac.isTransitioning) {
                ac.conversationAdapter.clearHighlight()
                val selTracker = ac.selectionViewModel
                val currentList = ac.conversationAdapter.currentList
                val selected = selTracker.selectedItems
                if (!selTracker.selectionState.value.isSelecting) {
                    // If no message or more than one has this id, nothing is preselected.
                    val message = currentList.singleOrNull { it.messageId == s }
                    if (message != null) {
                        val item = toSelectionItem(message)
                        if (item != null) {
                            selected.clear()
                            selected[s] = item
                            selTracker.mutableSelectionState.value = SelectionUiState(setOf(s), 12)
                        }
                    }
                }
                // This runs even when selection was already active and nothing was preselected.
                if (ac.tryEnterSelectionMode()) { ac.hideKeyboard(); ac.replyTarget = null; ac.refreshInputBar(); ac.currentFocus?.clearFocus(); val newState = ac.selectionViewModel.selectionState.value; ac.renderSelection(newState) }
            }
            Unit
        }
        else -> Unit
    }
}
