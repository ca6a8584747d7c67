package app.login.reference

import chat.bubble.BubbleDeletionSnapshotFactory
import com.soltarex.somo.feature.chat.ui.ConversationActivity

/** Kind 3 of [ActionFunction] (constructed nowhere; ConversationActivity has no selectionViewModel/conversationAdapter/conversationViewModel of this shape). */
private object ActionFunctionKind3 {
    fun invoke(receiver: Any?): Any? {
                val activity = receiver as ConversationActivity
                // Pushes the adapter's current list first so the selection is read against the
                // messages on screen.
                activity.selectionViewModel.updateMessages(activity.conversationAdapter.currentList)
                val selectionViewModel = activity.selectionViewModel
                val selectedItems = selectionViewModel.selectedItems
                val uiState = selectionViewModel.uiState
                // Deletion needs an active, confirmed, not yet consumed, non-empty selection; any
                // other state does nothing.
                val snapshots = if (uiState.value.isActive &&
                    uiState.value.isConfirmed &&
                    !uiState.value.isConsumed &&
                    selectedItems.isNotEmpty()
                ) {
                    val result = BubbleDeletionSnapshotFactory.create(
                        selectedItems.values.map { it.uuid }.toSet()
                    )
                    // Mark the confirmed selection as consumed so it is handled only once.
                    selectionViewModel._uiState.value = uiState.value.copy(isConsumed = true)
                    result
                } else {
                    null
                }
                if (snapshots != null) {
                    activity.conversationViewModel.startSessionLoad { deleteMessages(snapshots) }
                }
                return Unit
    }
}
