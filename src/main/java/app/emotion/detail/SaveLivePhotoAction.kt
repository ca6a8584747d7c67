/*
 * Saves the current pager page's media to the gallery and reports the outcome. invoke reads
 * pageIndex at call time and chooses one of three paths: a live-photo save when a video URL
 * exists, a "nothing to save" result when both URLs are empty, or an image-only save. Progress
 * text goes to statusText while saving. A toast follows, and on every path that returns normally
 * savingLivePhoto and statusText are then reset.
 */
package app.emotion.detail

import android.app.Activity
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import com.soltarex.somo.LambdaDispatcher
import com.soltarex.somo.basework.common.livephoto.LivePhotoSaveService
import com.soltarex.somo.basework.common.ui.toast.SomoToastState
import com.soltarex.somo.basework.common.ui.toast.showSavedToast

private class SaveLivePhotoAction(
    private val imageUrls: List<String>,
    private val videoUrls: List<String>,
    private val livePhotoFlags: List<Boolean>,
    private val displayNames: List<String>,
    private val context: android.content.Context,
    private val toastState: SomoToastState,
    private val pageIndex: MutableIntState,
    private val statusText: MutableState<String?>,
    private val savingLivePhoto: MutableState<Boolean>,
) {
    suspend operator fun invoke() {
        val imageUrl = imageUrls.getOrNull(pageIndex.intValue).orEmpty()
        val videoUrl = videoUrls.getOrNull(pageIndex.intValue).orEmpty()
        // A missing flag counts as not a live photo.
        val isLivePhoto = livePhotoFlags.getOrNull(pageIndex.intValue) ?: false
        // An empty name becomes null, so the service never receives "".
        val displayName = displayNames.getOrNull(pageIndex.intValue)?.takeIf { it.isNotEmpty() }
        // The branch depends only on the video URL, so a video is saved even when the flag is
        // false; the flag is passed along.
        val result = if (videoUrl.isNotEmpty()) {
            statusText.value = "正在保存 LivePhoto..."
            LivePhotoSaveService.saveLivePhoto(
                context,
                imageUrl,
                videoUrl,
                isLivePhoto,
                displayName,
                LambdaDispatcher(statusText, 3),
            )
        } else {
            if (imageUrl.isEmpty()) {
                // The service is not called here when neither URL is available.
                LivePhotoSaveService.SaveResult(message = "无可保存内容")
            } else {
                statusText.value = "正在保存图片..."
                val success = LivePhotoSaveService.saveImageOnly(context, imageUrl, isLivePhoto, displayName)
                // videoSuccess is fixed to true, so only the image outcome decides which toast
                // branch runs below.
                LivePhotoSaveService.SaveResult(
                    imageSuccess = success,
                    videoSuccess = true,
                    message = if (success) "已保存到相册" else "保存失败",
                )
            }
        }
        // A context that is not an Activity always falls back to toastState, even after a
        // successful save.
        val activity = context as? Activity
        if (result.imageSuccess && result.videoSuccess && activity != null) {
            activity.showSavedToast("已保存到相册")
        } else {
            toastState.show(result.message)
        }
        // These resets run after the toast on all three paths.
        savingLivePhoto.value = false
        statusText.value = ""
    }
}
