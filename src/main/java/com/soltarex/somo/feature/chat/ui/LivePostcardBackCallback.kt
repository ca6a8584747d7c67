/*
 * Handles back presses for the live postcard and starts disabled. A visible postcard hides the
 * keyboard and resets the overlay, and the composer closes only when ready and not busy.
 */
package com.soltarex.somo.feature.chat.ui

import androidx.activity.OnBackPressedCallback

class LivePostcardBackCallback(
    private val activity: ConversationActivity
) : OnBackPressedCallback(false) {

    override fun handleOnBackPressed() {
        if (activity.isLivePostcardVisible()) {
            activity.hideKeyboard()
            activity.resetDualCardOverlay()
            if (activity.livePostcardReady && !activity.livePostcardBusy) {
                activity.hideLivePostcardComposer(false)
            }
        } else if (activity.livePostcardReady) {
            activity.hideLivePostcardComposer(true)
        }
    }
}
