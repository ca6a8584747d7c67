/*
 * Starts resubmitting a card with a replacement image. After its guards, it marks the owner as
 * animating, leaves edit mode, starts the try-again state and launches the request in the host
 * activity's lifecycle scope. submitReplaceImageCoroutine later clears the animating flag.
 */
package app.chat.imagepreview

import androidx.lifecycle.lifecycleScope
import com.soltarex.somo.basework.common.ui.toast.showCenterToast
import com.soltarex.somo.feature.chat.R
import com.soltarex.somo.feature.chat.ui.imagepreview.ImagePreviewModalView
import kotlinx.coroutines.launch

internal class ReplaceImageSubmitAction(
    private val owner: ImagePreviewModalView
) : (MergeMessagesContinuation) -> Unit {
    override fun invoke(request: MergeMessagesContinuation) {
        val s = owner

        // The call is ignored while another animation, a close or a try-again load is in progress.
        if (s.animating || s.closing || s.isTryAgainLoading) return

        // If no handler is set, the call returns without any feedback or state change.
        val callback = s.tryAgainHandler ?: return

        val clientMsgId = s.feedbackId
        // Without a client message id nothing can be submitted, so only a failure toast is shown
        // and no state changes.
        if (clientMsgId.isNullOrEmpty()) {
            showCenterToast(s.hostActivity, s.context.getString(R.string.try_again_submit_failed))
            return
        }

        s.animating = true
        s.exitEditMode()
        s.startTryAgain()

        s.hostActivity.lifecycleScope.launch {
            submitReplaceImageCoroutine(s, callback, clientMsgId, request)
        }
    }
}
