/*
 * Shows the discard confirmation dialog for as long as the owner's showDiscardDialogOf flag is
 * true, so changing that flag opens and closes it. Confirming clears the flag and then leaves edit
 * mode; cancelling only clears the flag.
 */
package app.chat.imagepreview

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import com.soltarex.somo.basework.common.ui.BlurDialog
import com.soltarex.somo.feature.chat.R
import com.soltarex.somo.feature.chat.ui.imagepreview.ImagePreviewModalView

@Composable
internal fun DiscardDialogContent(
    owner: ImagePreviewModalView
) {
    if (owner.showDiscardDialogOf) {
        // Keyed on Unit, so the effect starts once when the flag turns true. Its dispose runs when
        // the flag turns false or the composable leaves, and it stops the owner's move animators.
        DisposableEffect(Unit) {
            onDispose { owner.cancelMoveAnimators() }
        }

        val messageText = stringResource(R.string.chat_edit_discard_confirm_message)
        val cancelText = stringResource(R.string.chat_edit_discard_confirm_cancel)
        val confirmText = stringResource(R.string.chat_edit_discard_confirm_ok)
        val dialogHeight = dimensionResource(R.dimen.chat_edit_discard_dialog_height)

        // Touches outside are set not to cancel, so the flag is cleared only through one of the
        // two buttons.
        BlurDialog(
            message = messageText,
            cancelText = cancelText,
            confirmText = confirmText,
            onConfirm = {
                owner.hideDiscardDialog()
                owner.exitEditMode()
            },
            onCancel = { owner.hideDiscardDialog() },
            height = dialogHeight,
            cancelOnTouchOutside = false
        )
    }
}
