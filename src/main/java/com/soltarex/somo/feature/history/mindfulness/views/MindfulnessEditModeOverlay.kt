package com.soltarex.somo.feature.history.mindfulness.views

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import app.action.EditModeBottomBar
import app.mindfulness.coroutines.TimelineEditUiState
import com.soltarex.somo.basework.common.ui.BlurDialog
import com.soltarex.somo.basework.common.ui.BlurDialogStyle
import com.soltarex.somo.feature.history.R

/**
 * The edit-mode layer of the stone collection: the bottom bar while editing (selected count,
 * cancel, delete) and the delete confirmation dialog while it is asked for. Both buttons of the
 * dialog are disabled while a delete is running.
 */
@Composable
fun MindfulnessEditModeOverlay(
    state: TimelineEditUiState,
    onCancel: () -> Unit,
    onDelete: () -> Unit,
    onDeleteDialogConfirm: () -> Unit,
    onDeleteDialogDismiss: () -> Unit,
) {
    if (state.editing) {
        EditModeBottomBar(state.selectedIds.size, onCancel, onDelete)
    }
    if (state.deleteDialogVisible) {
        val context = LocalContext.current
        BlurDialog(
            title = context.getString(R.string.history_delete_confirm_title),
            message = context.getString(R.string.history_delete_confirm_message),
            cancelText = context.getString(R.string.history_delete_confirm_cancel),
            confirmText = context.getString(R.string.history_delete_confirm_confirm),
            onConfirm = onDeleteDialogConfirm,
            onDismiss = onDeleteDialogDismiss,
            style = BlurDialogStyle.DIVIDED,
            buttonsEnabled = !state.deleting,
        )
    }
}
