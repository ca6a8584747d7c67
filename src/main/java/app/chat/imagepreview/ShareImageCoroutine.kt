/*
 * Shares an image through SomoShareManager, then resumes the preview, and shows a centered toast
 * with the message when sharing fails.
 */
package app.chat.imagepreview

import com.soltarex.somo.basework.common.livephoto.SomoShareManager
import com.soltarex.somo.basework.common.ui.toast.showCenterToast
import com.soltarex.somo.feature.chat.ui.imagepreview.ImagePreviewModalView

suspend fun shareImage(
    imagePreview: ImagePreviewModalView,
    url: String,
    mime: String,
    isGif: Boolean
) {
    val shareResult = SomoShareManager.share(imagePreview.context, url, mime, isGif)
    // Cleared whatever the share result is, and before the failure check runs.
    imagePreview.paused = false
    if (shareResult is SomoShareManager.ShareResult.Failure) {
        showCenterToast(imagePreview.hostActivity, shareResult.message)
    }
}
