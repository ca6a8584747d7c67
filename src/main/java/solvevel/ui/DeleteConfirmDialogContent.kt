/*
 * Shows the delete confirmation dialog while the activity's headerExpanded flag is true.
 * Confirming runs DeleteSelectedAction. Dismissing runs HideDeleteDialogAction, which sets the
 * flag back to false. ShowDeleteDialogAction sets the flag to true from the edit bar.
 */
package solvevel.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp

import com.soltarex.somo.basework.common.ui.BlurDialog
import com.soltarex.somo.feature.history.R
import com.soltarex.somo.feature.history.ui.SolveVelActivity

/**
     * 删除确认弹窗。
     *
     * 按钮最小宽度为 146dp。
     */
    internal class DeleteConfirmDialogContent(
        private val activity: SolveVelActivity,
    ) : @Composable () -> Unit {
        @Composable
        override fun invoke() {
            // When the flag is false nothing is composed here, so the dialog and its callbacks do
            // not exist.
            if (activity.headerExpanded.value) {
                BlurDialog(
                    message = androidx.compose.ui.res.stringResource(R.string.history_delete_confirm_message),
                    cancelText = androidx.compose.ui.res.stringResource(R.string.history_delete_confirm_cancel),
                    confirmText = androidx.compose.ui.res.stringResource(R.string.history_delete_confirm_confirm),
                    onConfirm = DeleteSelectedAction(activity),
                    onDismiss = HideDeleteDialogAction(activity),
                )
            }
        }
    }
