/*
 * Shares the current pager page's media through SomoShareManager. invoke reads pageIndex at call
 * time and sends the video only for pages flagged as live photos. It then clears sharingLivePhoto
 * and shows a toast only when the share fails.
 */
package app.emotion.detail

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import com.soltarex.somo.basework.common.livephoto.SomoShareManager
import com.soltarex.somo.basework.common.ui.toast.SomoToastState

private class ShareLivePhotoAction(
    private val imageUrls: List<String>,
    private val videoUrls: List<String>,
    private val livePhotoFlags: List<Boolean>,
    private val context: android.content.Context,
    private val toastState: SomoToastState,
    private val pageIndex: MutableIntState,
    private val sharingLivePhoto: MutableState<Boolean>,
) {
    suspend operator fun invoke() {
        val imageUrl = imageUrls.getOrNull(pageIndex.intValue).orEmpty()
        val videoUrl = videoUrls.getOrNull(pageIndex.intValue).orEmpty()
        // A missing flag defaults to false, so such a page is shared as a plain photo.
        val isLivePhoto = livePhotoFlags.getOrNull(pageIndex.intValue) ?: false
        val result = SomoShareManager.share(
            context = context,
            imageUrl = imageUrl,
            // An empty video URL is how the share manager takes a plain photo.
            videoUrl = if (isLivePhoto) videoUrl else "",
        )
        // The flag is reset whatever the result, before the failure check.
        sharingLivePhoto.value = false
        val shareResult = result
        // Only a Failure shows a message; any other result stays silent.
        if (shareResult is SomoShareManager.ShareResult.Failure) {
            toastState.show(shareResult.message)
        }
    }
}
