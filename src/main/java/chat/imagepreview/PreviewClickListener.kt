/*
 * Handles clicks in the image preview for the owner view, with the behaviour chosen by a code
 * fixed at construction. Code 0 dismisses unless editing, 1 saves the current card to the album, 2
 * enters edit mode, and any other code deals with the gallery read permission.
 */
package chat.imagepreview

import android.Manifest
import android.os.Build
import android.view.View
import androidx.core.app.ActivityCompat
import com.soltarex.somo.basework.common.livephoto.AlbumSaveDecision
import com.soltarex.somo.basework.common.livephoto.save.requestStoragePermissionAndRun
import com.soltarex.somo.basework.common.track.SomoEventTrack
import com.soltarex.somo.basework.common.track.SomoTrackingEvents
import com.soltarex.somo.basework.common.track.uba.UbaTracker
import com.soltarex.somo.feature.whitenoise.ui.WhiteNoiseActionLambda

internal class PreviewClickListener(
    private val owner: ImagePreviewModalView,
    private val action: Int,
) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (action) {
            // In edit mode this click does nothing, so the preview stays open.
            0 -> if (!owner.isEditMode) owner.requestDismiss()
            1 -> {
                UbaTracker.trackClick(115490, "chat_page", "main_postcard_save_to_album_btn")
                // Saving is skipped while isBlurReady is true; savePhotoCoroutine sets it back to
                // false once a save ends.
                if (!owner.isBlurReady) {
                    // getOrNull keeps an out-of-range currentPage from throwing, and the resulting
                    // null card fails the next check.
                    val card = owner.cards.getOrNull(owner.currentPage)
                    if (card?.canShowPreviewActions == true) {
                        // AlbumSaveDecision works out, from the card's flags and source URL,
                        // whether to add a watermark and which extra source URL to pass on.
                        val (addWatermark, extraSourceImageUrl) = AlbumSaveDecision.of(
                            isAigcSourceImage = card.isAigcSourceImage,
                            isReplaceImage = card.isReplaceImage,
                            sourceImageUrl = card.sourceImageUrl,
                        )
                        SomoEventTrack.track(SomoTrackingEvents.LivePostcardDetail.saveToAlbum("chat"))
                        // The helper receives the activity, a PreviewFunction0 whose code 3 shows
                        // the save-failed toast, and the lambda carrying the card and this save
                        // decision.
                        requestStoragePermissionAndRun(
                            owner.activity,
                            PreviewFunction0(owner, 3),
                            WhiteNoiseActionLambda(owner, card, addWatermark, extraSourceImageUrl),
                        )
                    }
                }
            }
            2 -> owner.enterEditMode()
            else -> {
                // From API 33 (TIRAMISU) image reads use READ_MEDIA_IMAGES; older versions check
                // READ_EXTERNAL_STORAGE.
                val permission = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
                    Manifest.permission.READ_MEDIA_IMAGES
                else
                    Manifest.permission.READ_EXTERNAL_STORAGE
                // When a rationale can be shown, the user can still be asked, so the permission is
                // requested again; otherwise the system dialog won't appear, so app settings are
                // opened.
                if (ActivityCompat.shouldShowRequestPermissionRationale(owner.activity, permission)) {
                    owner.requestGalleryPermission()
                } else {
                    owner.openAppDetailsSettings()
                }
            }
        }
    }
}
