/*
 * Runs the try-again handler for a replacement image, then clears the owner's animating flag on
 * both success and failure. On failure it logs the ids and error, ends the try-again state and
 * shows a toast. On success the try-again state is left for other code to end.
 */
package app.chat.imagepreview

import com.soltarex.somo.basework.common.ui.toast.showCenterToast
import com.soltarex.somo.basework.common.utils.SomoLog
import com.soltarex.somo.feature.chat.R
import com.soltarex.somo.feature.chat.ui.imagepreview.ImagePreviewModalView
import com.xiaomi.push.e6_2

internal suspend fun submitReplaceImageCoroutine(
    owner: ImagePreviewModalView,
    tryAgainHandler: suspend (String, MergeMessagesContinuation) -> Result<Unit>,
    clientMsgId: String,
    request: MergeMessagesContinuation
) {
    // A thrown error and a returned failure are handled the same way
    val result = runCatching {
        tryAgainHandler(clientMsgId, request)
    }.getOrElse { Result.failure(it) }
    // This is cleared before the result is checked, so neither outcome leaves the owner blocking
    // later submissions.
    owner.animating = false
    val failure = result.exceptionOrNull()
    if (failure != null) {
        val filePath = request.filePath
        SomoLog.e("ImagePreviewModalView", "submitReplaceImage failed: clientMsgId=${clientMsgId} filePath=${filePath} err=${failure.message}")
        owner.stopTryAgain()
        showCenterToast(owner.hostActivity, e6_2.Y(owner.context.getString(R.string.try_again_submit_failed), failure))
    }
}
