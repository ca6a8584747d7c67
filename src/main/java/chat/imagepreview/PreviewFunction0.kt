/*
 * Runs a no-argument action on the preview's owner view, chosen by a code fixed at construction,
 * and returns whatever that call returns. The codes cover teardown, a save-failure toast, fetching
 * the gallery sheet's BottomSheetBehavior, dismissal, sharing the current card, feedback and
 * leaving edit mode.
 */
package chat.imagepreview

import androidx.lifecycle.lifecycleScope
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.soltarex.somo.basework.common.livephoto.AlbumSaveDecision
import com.soltarex.somo.basework.common.track.SomoEventTrack
import com.soltarex.somo.basework.common.track.SomoTrackingEvents
import com.soltarex.somo.basework.common.track.uba.UbaTracker
import com.soltarex.somo.basework.common.ui.toast.showCenterToast
import com.soltarex.somo.feature.chat.R
import kotlinx.coroutines.launch

internal class PreviewFunction0(
    private val owner: ImagePreviewModalView,
    private val action: Int,
) : Function0<Any?> {
    override fun invoke(): Any? = when (action) {
        0 -> {
            // Code 0 removes the opening image view before destroying the owner; codes 1 and 2
            // only destroy it.
            owner.removeOpeningImageView()
            owner.destroy()
        }
        1 -> owner.destroy()
        2 -> owner.destroy()
        3 -> showCenterToast(owner.activity, owner.context.getString(R.string.image_preview_save_failed))
        // The behavior is returned for the caller to use; the sheet itself is not changed here.
        4 -> BottomSheetBehavior.from(owner.binding.gallerySheet)
        5 -> owner.requestDismiss()
        6 -> {
            // isAnimating acts as a busy flag: it is set before the share launches and cleared by
            // sharePhotoCoroutine after it returns, so taps during a share are ignored.
            if (!owner.isAnimating) {
                // Nothing is shared when the page has no card or the card has no image URL; a
                // missing video URL becomes an empty string.
                owner.cards.getOrNull(owner.currentPage)?.let { card ->
                    card.imageUrl?.let { imageUrl ->
                        val videoUrl = card.videoUrl.orEmpty()
                        val addWatermark = AlbumSaveDecision.of(
                            isAigcSourceImage = card.isAigcSourceImage,
                            isReplaceImage = card.isReplaceImage,
                            sourceImageUrl = card.sourceImageUrl,
                        ).addWatermark
                        SomoEventTrack.track(SomoTrackingEvents.LivePostcardDetail.share("chat"))
                        UbaTracker.trackClick(115481, "chat_page", "main_postcard_share_btn")
                        owner.isAnimating = true
                        // The share runs in the activity's lifecycleScope, so it is cancelled if
                        // the activity is destroyed.
                        owner.activity.lifecycleScope.launch {
                            sharePhotoCoroutine(owner, imageUrl, videoUrl, addWatermark)
                        }
                    }
                }
            }
            Unit
        }
        7 -> owner.submitFeedback(1)
        8 -> owner.submitFeedback(2)
        // Code 9 resets the discard dialog and closes edit mode; every other unlisted code only
        // resets the dialog.
        9 -> {
            owner.resetShowDiscardDialog()
            owner.closeEditMode()
        }
        else -> owner.resetShowDiscardDialog()
    }
}
