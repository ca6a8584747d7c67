/*
 * Defines the five callbacks through which a RedPlayerView's attach, detach, window focus, window
 * visibility and host lifecycle events reach a handler that acts on the view's player.
 */
package com.lorvodex.redplayer.ui.viewstate

import androidx.lifecycle.Lifecycle
import com.lorvodex.redplayer.ui.RedPlayerView

interface IRedPlayerViewStateHandler {
    fun onVideoViewAttachToWindow(videoViewV2: RedPlayerView)
    fun onVideoViewDetachFromWindow(videoView: RedPlayerView)
    fun onWindowFocusChanged(videoViewV2: RedPlayerView, hasWindowFocus: Boolean)
    fun onWindowVisibilityChanged(videoViewV2: RedPlayerView, windowVisibility: Int)

    fun onHostActivityLifecycleChanged(videoViewV2: RedPlayerView, event: Lifecycle.Event)
}
