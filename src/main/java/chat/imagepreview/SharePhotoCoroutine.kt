/*
 * Shares an image, with an optional video, through SomoShareManager, then clears the owner's
 * isAnimating flag so another share can start; a toast appears only on failure.
 */
package chat.imagepreview

import com.soltarex.somo.basework.common.livephoto.SomoShareManager
import com.soltarex.somo.basework.common.ui.toast.showCenterToast

internal suspend fun sharePhotoCoroutine(
    owner: ImagePreviewModalView,
    imageUrl: String,
    videoUrl: String?,
    addWatermark: Boolean,
) {
    val result = SomoShareManager.share(
        context = owner.context,
        imageUrl = imageUrl,
        videoUrl = videoUrl,
        addWatermark = addWatermark,
    )
    owner.isAnimating = false
    if (result is SomoShareManager.ShareResult.Failure) {
        showCenterToast(owner.activity, result.message)
    }
}
