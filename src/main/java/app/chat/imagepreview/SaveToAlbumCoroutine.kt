/*
 * Saves the current card to the album. It uses a live-photo save when the card has both an image
 * URL and a video URL, and an image-only save when it has only the image URL. If there is no image
 * URL, it builds a failed result without calling the service. The result then decides between a
 * success toast and a failure toast, and the save button is re-enabled with its default label.
 */
package app.chat.imagepreview

import com.soltarex.somo.basework.common.livephoto.LivePhotoSaveService
import com.soltarex.somo.basework.common.livephoto.LivePhotoSaveService.SaveResult
import com.soltarex.somo.basework.common.ui.toast.showCenterToast
import com.soltarex.somo.basework.common.ui.toast.showSavedToast
import com.soltarex.somo.feature.chat.R
import com.soltarex.somo.feature.chat.ui.imagepreview.ImagePreviewModalView
import com.soltarex.somo.feature.history.data.local.SomoCard

internal suspend fun ImagePreviewModalView.saveToAlbumCoroutine(currentCard: SomoCard, saveFlag: Boolean) {

    val result = if (!currentCard.imageUrl.isNullOrEmpty() && !currentCard.videoUrl.isNullOrEmpty()) {

        LivePhotoSaveService.saveLivePhoto(

            context = context,

            imageUrl = currentCard.imageUrl,

            videoUrl = currentCard.videoUrl,

            saveFlag

        )

    } else if (!currentCard.imageUrl.isNullOrEmpty()) {

        val imageSuccess = LivePhotoSaveService.saveImageOnly(context, currentCard.imageUrl, saveFlag)

        // Only an image is saved, so the video part counts as done
        val finalResult = SaveResult(

            imageSuccess = imageSuccess,

            videoSuccess = true,

            message = if (imageSuccess) {

                context.getString(R.string.image_preview_save_success)

            } else {

                context.getString(R.string.image_preview_save_failed)

            }

        )

        finalResult

    } else {

        // There is no image URL, so no save is attempted and the success fields keep SaveResult's
        // defaults.
        SaveResult(

            message = context.getString(R.string.image_preview_save_failed)

        )

    }

    // Success needs both parts, and an image-only save passes this check because videoSuccess was
    // set to true above.
    if (result.imageSuccess && result.videoSuccess) {

        hostActivity.showSavedToast(context.getString(R.string.image_preview_save_success))

    } else {

        showCenterToast(hostActivity, result.message)

    }

    // Runs after either toast and restores the button, so another save can be started.
    initialized = false

    binding.saveToAlbumText.isEnabled = true

    binding.saveToAlbumText.text = context.getString(R.string.image_preview_save_to_album)

}
