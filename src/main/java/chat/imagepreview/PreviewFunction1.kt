/*
 * Runs a one-argument action on the preview's owner view, chosen by a code fixed at construction;
 * the argument's type depends on the code and is cast directly. Code 0 takes a page index and
 * opens the full-screen preview through an in-app intent, code 1 takes a chosen gallery item and
 * starts the replace-image request, code 2 takes a tab key and switches tabs, and any other code
 * returns a new BlurBackgroundDisposeEffect.
 */
package chat.imagepreview

import android.content.Intent
import android.view.View
import androidx.lifecycle.lifecycleScope
import com.soltarex.somo.basework.common.livephoto.AlbumSaveDecision
import com.soltarex.somo.basework.common.track.uba.UbaTracker
import com.soltarex.somo.basework.common.ui.toast.showCenterToast
import com.soltarex.somo.feature.chat.R
import com.soltarex.somo.feature.chat.repository.MultiStepSuspendTask
import com.soltarex.somo.feature.chat.ui.imagepreview.BlurBackgroundDisposeEffect
import kotlinx.coroutines.launch

internal class PreviewFunction1(
    private val owner: ImagePreviewModalView,
    private val action: Int,
) : Function1<Any?, Any?> {
    override fun invoke(arg: Any?): Any? = when (action) {
        0 -> {
            // A null or non-Int argument throws here.
            val page = arg as Int
            val context = owner.activity
            // isTouchBlocked is set by the default PreviewRunnable action; setting
            // wasWindowFocused below makes later taps skip this branch.
            if (owner.isTouchBlocked && !owner.isDismissing && !owner.wasWindowFocused && !owner.isEditMode) {
                UbaTracker.trackClick(115491, "chat_page", "main_postcard_enter_immersive")
                owner.wasWindowFocused = true
                val cards = owner.cards
                // Null image URLs become empty strings, so this list keeps one entry per card like
                // the other lists.
                val imageUrls = ArrayList(cards.map { it.imageUrl.orEmpty() })
                val videoUrls = ArrayList(cards.map { it.videoUrl.orEmpty() })
                // Each card's save decision is computed once and reused for both the watermark
                // flags and the source URLs, so all four extras hold cards.size entries in card
                // order and initial_page indexes into them, e.g. three cards give three URLs per
                // list and a page of 2 points at the third.
                val decisions = cards.map { card ->
                    AlbumSaveDecision.of(
                        isAigcSourceImage = card.isAigcSourceImage,
                        isReplaceImage = card.isReplaceImage,
                        sourceImageUrl = card.sourceImageUrl,
                    )
                }
                val addWatermarkList = BooleanArray(cards.size) { index -> decisions[index].addWatermark }
                // A missing extra source URL becomes an empty string so the list keeps one entry
                // per card.
                val sourceImageUrls = ArrayList(decisions.map { it.extraSourceImageUrl.orEmpty() })
                // Opens the full-screen preview inside this app only
                val intent = Intent("com.soltarex.somo.action.OPEN_IMAGE_PREVIEW")
                intent.setPackage(context.packageName)
                intent.putStringArrayListExtra("image_urls", imageUrls)
                intent.putStringArrayListExtra("video_urls", videoUrls)
                intent.putExtra("initial_page", page)
                intent.putExtra("add_watermark_list", addWatermarkList)
                intent.putStringArrayListExtra("source_image_urls", sourceImageUrls)
                // startActivity throws ActivityNotFoundException if no activity in this package
                // handles the action.
                context.startActivity(intent)
            }
            Unit
        }
        1 -> {
            val item = arg as GalleryMediaItem
            val context = owner.activity
            val card = owner.cards.getOrNull(owner.currentPage)
            // The selection is ignored unless the current card shows preview actions and no load,
            // card lock or try-again load is in progress.
            if (card?.canShowPreviewActions == true && !owner.isLoading && !owner.isCardLocked && !owner.getTryAgainLoading()) {
                // Without an onFeedbackSubmit callback the selection is dropped silently; with one
                // but no session ID, the submit-failed toast is shown instead.
                owner.onFeedbackSubmit?.let { onFeedbackSubmit ->
                    val sessionId = owner.chatSessionId
                    if (!sessionId.isNullOrEmpty()) {
                        UbaTracker.trackClick(115489, "chat_page", "main_postcard_select_replace_img")
                        // isLoading is set, edit mode closed and try-again started before
                        // launching, so a repeat selection fails the isLoading check above.
                        owner.isLoading = true
                        owner.closeEditMode()
                        owner.startTryAgain()
                        context.lifecycleScope.launch {
                            MultiStepSuspendTask(owner, onFeedbackSubmit, sessionId, item)
                        }
                    } else {
                        showCenterToast(context, owner.context.getString(R.string.try_again_submit_failed))
                    }
                }
            }
            Unit
        }
        2 -> {
            val key = arg as String
            // Reselecting the current tab does nothing; a new key is stored before it is handled,
            // and keys other than the two below only update the stored key.
            if (owner.peekSelectedTabKey() != key) {
                owner.applySelectedTabKey(key)
                when (key) {
                    "replace_image" -> owner.onReplaceImageClicked()
                    "edit_text" -> {
                        UbaTracker.trackClick(115485, "chat_page", "main_postcard_edit_text_btn")
                        // The gallery fades out over 220 ms only if it is visible, and
                        // PreviewRunnable code 4 resets the gallery panel when the fade ends;
                        // cancel() first stops any fade still running.
                        owner.binding.galleryCoordinator.apply {
                            if (visibility == View.VISIBLE) {
                                animate().cancel()
                                animate()
                                    .alpha(0f)
                                    .setDuration(220)
                                    .withEndAction(PreviewRunnable(owner, 4))
                                    .start()
                            }
                        }
                        // The edit panel starts at alpha 0 and fades in over 220 ms, overlapping
                        // the gallery fade-out.
                        owner.editPanel?.apply {
                            animate().cancel()
                            visibility = View.VISIBLE
                            alpha = 0f
                            animate()
                                .alpha(1f)
                                .setDuration(220)
                                .start()
                        }
                    }
                }
            }
            Unit
        }
        else -> BlurBackgroundDisposeEffect(owner)
    }
}
