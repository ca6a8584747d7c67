/*
 * Saves a card to the device album and reports the outcome on the owner view. With both image and
 * video URLs it saves a live photo, with only an image it saves the image alone, and with no image
 * it builds a failed result without saving. Every path ends with a toast and the save button
 * restored.
 */
package chat.imagepreview

import com.soltarex.somo.basework.common.livephoto.LivePhotoSaveService
import com.soltarex.somo.basework.common.ui.toast.showCenterToast
import com.soltarex.somo.basework.common.ui.toast.showSavedToast
import com.soltarex.somo.feature.chat.R
import com.soltarex.somo.feature.history.data.local.SomoCard

internal suspend fun savePhotoCoroutine(
    card: SomoCard,
    owner: ImagePreviewModalView,
    addWatermark: Boolean,
    albumTag: String?,
) {
    // Both URLs must be non-empty for a live photo; an empty or null image URL fails even when a
    // video exists.
    val result = if (!card.imageUrl.isNullOrEmpty() && !card.videoUrl.isNullOrEmpty()) {
        LivePhotoSaveService.saveLivePhoto(
            context = owner.context,
            imageUrl = card.imageUrl,
            videoUrl = card.videoUrl,
            addWatermark = addWatermark,
            albumTag = albumTag,
        )
    } else if (card.imageUrl.isNullOrEmpty()) {
        LivePhotoSaveService.SaveResult(
            message = owner.context.getString(R.string.image_preview_save_failed),
        )
    } else {
        LivePhotoSaveService.saveImageOnly(
            context = owner.context,
            imageUrl = card.imageUrl,
            addWatermark = addWatermark,
            albumTag = albumTag,
        ).let { success ->
            LivePhotoSaveService.SaveResult(
                imageSuccess = success,
                videoSuccess = true,
                message = if (success) {
                    owner.context.getString(R.string.image_preview_save_success)
                } else {
                    owner.context.getString(R.string.image_preview_save_failed)
                },
            )
        }
    }
    // Success needs both parts; otherwise the result's own message is shown.
    if (result.imageSuccess && result.videoSuccess) {
        showSavedToast(
            owner.activity,
            owner.context.getString(R.string.image_preview_save_success),
        )
    } else {
        showCenterToast(
            owner.activity,
            result.message,
        )
    }
    // These resets run whatever the outcome, so the save button works again after a failure and
    // PreviewClickListener's isBlurReady check lets another save start.
    owner.isBlurReady = false
    owner.binding.saveToAlbumText.isEnabled = true
    owner.binding.saveToAlbumText.text = owner.context.getString(R.string.image_preview_save_to_album)
}
