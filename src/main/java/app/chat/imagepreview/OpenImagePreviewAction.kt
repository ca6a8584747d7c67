/*
 * Opens the full-screen preview for a tapped card page by sending an explicit intent with three
 * per-card lists: cover URLs, video URLs and watermark flags. It sets pendingGalleryRefresh before
 * launching, so later taps are ignored until other code clears that flag.
 */
package app.chat.imagepreview

import android.content.Intent
import com.soltarex.somo.feature.chat.ui.imagepreview.ImagePreviewModalView

internal class OpenImagePreviewAction(
    private val owner: ImagePreviewModalView
) : (Int) -> Unit {
    override fun invoke(pageIndex: Int) {
        // Taps are dropped while passthrough is off, during dismissal, while a launch is pending,
        // or in edit mode.
        if (!owner.allowTouchPassthrough || owner.dismissing || owner.pendingGalleryRefresh || owner.inEditMode) {
            return
        }

        owner.pendingGalleryRefresh = true

        // Missing URLs become empty strings, so all three lists keep the same length and indices
        // as owner.cards.
        val coverUrls = ArrayList(owner.cards.map { it.imageUrl.orEmpty() })
        val videoUrls = ArrayList(owner.cards.map { it.videoUrl.orEmpty() })
        // Replaced images are shown without a watermark
        val addWatermarkList = BooleanArray(owner.cards.size) { i -> !owner.cards[i].isReplaceImage }

        val intent = Intent("com.soltarex.somo.action.OPEN_IMAGE_PREVIEW").apply {
            // Setting the package limits the intent to the host app's own components.
            setPackage(owner.hostActivity.packageName)
            putStringArrayListExtra("image_urls", coverUrls)
            putStringArrayListExtra("video_urls", videoUrls)
            putExtra("initial_page", pageIndex)
            putExtra("add_watermark_list", addWatermarkList)
        }
        owner.hostActivity.startActivity(intent)
    }
}
