/*
 * Turns attach, detach, window focus, window visibility and host lifecycle events of a
 * RedPlayerView into calls on its player: passiveStart when the view may play, passivePause
 * otherwise, resumePlayerInstance on resume and release on destroy. The attach, focus and
 * visibility callbacks only start playback when checkVideoViewVisible finds at least 80% of the
 * view showing on each axis. Lifecycle handling reads the background-play AB test and
 * BackPlayerManager.isBackPlaying to decide whether leaving the screen pauses playback. The class
 * is open and keeps no state of its own, so a subclass can override single callbacks.
 */
package com.lorvodex.redplayer.ui.viewstate

import android.view.View
import androidx.lifecycle.Lifecycle
import com.lorvodex.redplayer.base.RenlaDexGlobalConfig
import com.lorvodex.redplayer.ui.RedPlayerView
import com.lorvodex.redplayer.utils.BackPlayerManager
import com.lorvodex.redplayer.utils.RedPlayerLog

open class DefaultRedPlayerViewStateHandler : IRedPlayerViewStateHandler {
    override fun onVideoViewAttachToWindow(videoViewV2: RedPlayerView) {
        // Attaching alone does not start playback: a view that is attached but mostly off screen,
        // such as 50% visible vertically, is paused instead.
        if (checkVideoViewVisible(videoViewV2)) {
            videoViewV2.player?.passiveStart()
        } else {
            RedPlayerLog.w(
                "RenlaDex_player_state",
                "DefaultRenlaDexViewStateHandler.onVideoViewAttachToWindow() passivePause cased by onVideoViewAttachToWindow not visible"
            )
            videoViewV2.player?.passivePause()
        }
    }

    override fun onVideoViewDetachFromWindow(videoView: RedPlayerView) {
        RedPlayerLog.w(
            "RenlaDex_player_state",
            "DefaultRenlaDexViewStateHandler.onVideoViewDetachFromWindow() passivePause cased by onVideoViewDetachFromWindow"
        )
        // Detach pauses whatever the view's visibility, and the safe call skips a null player.
        videoView.player?.passivePause()
    }

    override fun onWindowFocusChanged(videoViewV2: RedPlayerView, hasWindowFocus: Boolean) {
        val player = videoViewV2.player
        if (player != null) {
            // Starting needs both window focus and the 80% visibility check, so losing focus
            // pauses even a fully visible view.
            if (hasWindowFocus && checkVideoViewVisible(videoViewV2)) {
                player.passiveStart()
            } else {
                RedPlayerLog.w(
                    "RenlaDex_player_state",
                    "DefaultRenlaDexViewStateHandler.onWindowFocusChanged() passivePause cased by onWindowFocusChanged"
                )
                player.passivePause()
            }
        }
    }

    override fun onWindowVisibilityChanged(videoViewV2: RedPlayerView, windowVisibility: Int) {
        val player = videoViewV2.player
        if (player != null) {
            // Any window visibility other than View.VISIBLE, such as INVISIBLE or GONE, pauses.
            if (windowVisibility == View.VISIBLE && checkVideoViewVisible(videoViewV2)) {
                player.passiveStart()
            } else {
                RedPlayerLog.w(
                    "RenlaDex_player_state",
                    "DefaultRenlaDexViewStateHandler.onWindowVisibilityChanged() passivePause cased by onWindowFocusChanged"
                )
                player.passivePause()
            }
        }
    }

    override fun onHostActivityLifecycleChanged(
        videoViewV2: RedPlayerView,
        event: Lifecycle.Event
    ) {
        // 优先判断当前player是否还存在
        val player = videoViewV2.player
        if(null != player){
            when (event) {
                // With background play enabled, ON_PAUSE does nothing, so pausing happens here and
                // is skipped while BackPlayerManager.isBackPlaying is true. With it disabled,
                // ON_STOP does nothing because ON_PAUSE has already paused.
                Lifecycle.Event.ON_STOP -> {
                    if (RenlaDexGlobalConfig.playerAbTest.isBackgroundVideoPlay()) {
                        RedPlayerLog.w(
                            "RenlaDex_player_state",
                            "DefaultRenlaDexViewStateHandler.onHostActivityLifecycleChanged() passivePause cased by Lifecycle.Event.ON_STOP"
                        )
                        if (!BackPlayerManager.isBackPlaying) {
                            player.passivePause()
                        }
                    }
                }

                Lifecycle.Event.ON_DESTROY -> {
                    RedPlayerLog.v(
                        "RenlaDex_player_state",
                        "DefaultRenlaDexViewStateHandler.onHostActivityLifecycleChanged() videoViewV2.release cased by Lifecycle.Event.ON_DESTROY"
                    )
                    player.release()
                }

                Lifecycle.Event.ON_PAUSE -> {
                    if (!RenlaDexGlobalConfig.playerAbTest.isBackgroundVideoPlay()) {
                        RedPlayerLog.w(
                            "RenlaDex_player_state",
                            "DefaultRenlaDexViewStateHandler.onHostActivityLifecycleChanged() passivePause cased by Lifecycle.Event.ON_PAUSE"
                        )
                        player.passivePause()
                    }
                }

                Lifecycle.Event.ON_RESUME -> {
                    RedPlayerLog.w(
                        "RenlaDex_player_state",
                        "DefaultRenlaDexViewStateHandler.onHostActivityLifecycleChanged() resumePlayerInstance cased by Lifecycle.Event.ON_RESUME"
                    )
                    // Unlike the window callbacks, resuming does not check visibility here.
                    player.resumePlayerInstance()
                }

                else -> {
                }
            }
        }
        else{
            // With no player, every lifecycle event, ON_DESTROY included, only logs an error.
            RedPlayerLog.e(
                "RenlaDex_video_track_release_apm\u274c",
                "DefaultRenlaDexViewStateHandler.onHostActivityLifecycleChanged() videoView.obtainVideoController() is null"
            )
        }

    }

    companion object {
        /**
         * Both axes must pass, and the comparison is inclusive: a view 1000 px tall showing 800 px
         * gives 0.8 and passes, while 799 px fails.
         */
        fun checkVideoViewVisible(videoViewV2: RedPlayerView): Boolean =
            videoViewV2.checkVerticalVisualPctMoreThan(0.8f) &&
                    videoViewV2.checkHorizontalVisualPctMoreThan(0.8f)
    }
}
