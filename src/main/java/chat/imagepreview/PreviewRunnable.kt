/*
 * Wraps a call on the owner view as a Runnable, chosen by a code fixed at construction, so it can
 * be posted or used as an animation end action, as PreviewFunction1 does with code 4.
 */
package chat.imagepreview

import android.view.View
import com.soltarex.somo.basework.common.track.uba.UbaTracker
import com.soltarex.somo.basework.common.ui.toast.showCenterToast
import com.soltarex.somo.feature.chat.R

internal class PreviewRunnable(
    private val owner: ImagePreviewModalView,
    private val action: Int,
) : Runnable {
    override fun run() {
        when (action) {
            0 -> owner.runViewPagerSetup()
            1 -> owner.runUiSetup()
            // Code 2 ends the try-again state, re-enables editing and shows the submit-failed
            // toast.
            2 -> {
                owner.stopTryAgain()
                owner.editPanel?.enableEditing()
                showCenterToast(owner.activity, owner.context.getString(R.string.try_again_submit_failed))
            }
            3 -> {
                // The edit tab is hidden and its alpha and translation restored, so a later show
                // starts from the normal state.
                owner.binding.composeEditTab.visibility = View.GONE
                owner.binding.composeEditTab.alpha = 1f
                owner.binding.composeEditTab.translationY = 0f
            }
            4 -> owner.resetGalleryPanel()
            5 -> owner.hideGalleryPanel()
            else -> {
                // isTouchBlocked is set on every run, but isPreviewReady lets the impression be
                // tracked only once per owner.
                owner.isTouchBlocked = true
                if (!owner.isPreviewReady) {
                    owner.isPreviewReady = true
                    UbaTracker.trackImpression(115562, "chat_page", "main_postcard_preview_page")
                }
            }
        }
    }
}
