/*
 * Implements every callback of IRedPlayerViewStateHandler as a no-op, so with this handler no
 * attach, focus, visibility or lifecycle event starts, pauses, resumes or releases a player.
 */
package com.lorvodex.redplayer.ui.viewstate

import androidx.lifecycle.Lifecycle
import com.lorvodex.redplayer.ui.RedPlayerView

class EmptyRedPlayerViewStateHandler : IRedPlayerViewStateHandler {
    override fun onVideoViewAttachToWindow(videoViewV2: RedPlayerView) {
    }

    override fun onVideoViewDetachFromWindow(videoView: RedPlayerView) {
    }

    override fun onWindowFocusChanged(videoViewV2: RedPlayerView, hasWindowFocus: Boolean) {
    }

    override fun onWindowVisibilityChanged(videoViewV2: RedPlayerView, windowVisibility: Int) {
    }

    override fun onHostActivityLifecycleChanged(
        videoViewV2: RedPlayerView,
        event: Lifecycle.Event
    ) {
    }

}
