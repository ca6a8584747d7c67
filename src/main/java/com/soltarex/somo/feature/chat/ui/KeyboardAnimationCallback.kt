/*
 * Follows the soft-keyboard show and hide animation and keeps the conversation screen's bottom
 * inset in step with it. onPrepare records whether the input had focus when the animation began.
 * onProgress applies the keyboard height frame by frame only in that case, or while inset updates
 * are deferred. onEnd resets the flags, settles the final inset from the root window insets and
 * scrolls to the bottom when the keyboard ends open. DISPATCH_MODE_STOP keeps these callbacks from
 * being passed on to child views.
 */
package com.soltarex.somo.feature.chat.ui

import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsAnimationCompat
import androidx.core.view.WindowInsetsCompat
import androidx.recyclerview.widget.RecyclerView

/**
 * 监听软键盘的弹出和收回动画，并随键盘高度更新底部 inset
 */
class KeyboardAnimationCallback(
    private val activity: ConversationActivity
) : WindowInsetsAnimationCompat.Callback(WindowInsetsAnimationCompat.Callback.DISPATCH_MODE_STOP) {

    override fun onPrepare(animation: WindowInsetsAnimationCompat) {
        super.onPrepare(animation)
        activity.imeAnimationRunning = true
        activity.keyboardFocusAtStart = activity.isInputFocused()
        // With focus at the start, deferred updates are switched off so that onProgress takes the
        // focus path.
        if (activity.keyboardFocusAtStart) activity.deferInsetUpdates = false
    }

    override fun onStart(
        animation: WindowInsetsAnimationCompat,
        bounds: WindowInsetsAnimationCompat.BoundsCompat,
    ): WindowInsetsAnimationCompat.BoundsCompat {
        if (activity.keyboardFocusAtStart && activity.isLivePostcardVisible()) {
            val imeVisible = ViewCompat.getRootWindowInsets(activity.binding.rootFrame)
                ?.isVisible(WindowInsetsCompat.Type.ime()) == true
            activity.binding.viewDualCardOverlay.setExpanded(imeVisible, animated = true)
        }
        return super.onStart(animation, bounds)
    }

    override fun onProgress(
        insets: WindowInsetsCompat,
        runningAnimations: MutableList<WindowInsetsAnimationCompat>,
    ): WindowInsetsCompat {
        // Without focus at the start and with no deferred updates, insets pass through untouched
        // and the bottom inset stays as it is.
        if (!activity.keyboardFocusAtStart && !activity.deferInsetUpdates) return insets
        val imeInsets = insets.getInsets(WindowInsetsCompat.Type.ime())
        if (activity.imeFlagPending && imeInsets.bottom > 0) {
            activity.imeFlagPending = false
        }
        activity.updateBottomInsets(imeInsets.bottom)
        return insets
    }

    override fun onEnd(animation: WindowInsetsAnimationCompat) {
        super.onEnd(animation)
        val hadFocus = activity.keyboardFocusAtStart
        activity.keyboardFocusAtStart = false
        activity.imeAnimationRunning = false
        activity.schedulePostcardPrompt()
        if (!hadFocus) {
            val rootInsets = ViewCompat.getRootWindowInsets(activity.binding.rootFrame)
            // When focus was absent, the inset is reset only if the keyboard ended fully hidden;
            // missing root insets count as zero.
            val y = rootInsets?.getInsets(WindowInsetsCompat.Type.ime())?.bottom ?: 0
            if (y == 0) {
                activity.lastImeHeight = 0
                activity.updateBottomInsets(0)
            }
        } else {
            val rootInsets = ViewCompat.getRootWindowInsets(activity.binding.rootFrame)
            // Missing root insets fall back to the last known keyboard height.
            val y = rootInsets?.getInsets(WindowInsetsCompat.Type.ime())?.bottom ?: activity.lastImeHeight
            activity.lastImeHeight = y
            activity.updateBottomInsets(y)
            if (y > 0) {
                activity.scrollToBottom(false)
                activity.conversationViewModel.isGreetingShown = true
            } else if (activity.conversationViewModel.isGreetingShown &&
                activity.binding.rvMessages.scrollState == RecyclerView.SCROLL_STATE_IDLE
            ) {
                activity.scrollToBottom(false)
            }
            if (y > 0) activity.conversationViewModel.flushPendingDismissals()
        }
    }
}
