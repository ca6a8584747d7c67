/*
 * Extension functions that forward playback calls on RedPlayerView to its current player, each one
 * tolerating a missing player. Getters fall back to fixed values: speed 1, duration and position
 * 0, and not playing. Commands become no-ops, and the two observable getters log an error and
 * return null. release shuts the player down and then detaches it, so every later call lands on
 * those fallbacks.
 */
package com.lorvodex.redplayer.ui

import com.lorvodex.redplayer.manager.PlayerTrackModel
import com.lorvodex.redplayer.utils.RedPlayerLog
import com.lorvodex.redplayer.v2.RenlaDexPlayerEvent
import com.lorvodex.redplayer.v2.controller.RedPlayer
import io.reactivex.Observable
import java.io.IOException

/**
 * SDK提供的播放器能力 扩展到[RedPlayerView]上，让调用方更方便使用
 */

fun RedPlayerView.getPlayerTrackModel(): PlayerTrackModel? {
    return player?.getPlayerTrackModel()
}

fun RedPlayerView.getSpeed(): Float {
    // With no player the speed reads as 1f, not 0, so callers can treat the result as a speed
    // multiplier.
    return this.player?.speed ?: 1f
}

fun RedPlayerView.getVideoDuration(): Long {
    return this.player?.videoDuration ?: 0
}

fun RedPlayerView.getVideoPlayPosition(): Long {
    return this.player?.currentPosition ?: 0
}

fun RedPlayerView.isPlaying(): Boolean {
    return this.player?.isPlaying ?: false
}

fun RedPlayerView.mute() {
    this.player?.mute()
}

/**
 * The interval, -1 by default, is passed unchanged to the player; the player decides what -1
 * means.
 */
fun RedPlayerView.observeVideoPlayerProgress(interval: Long = -1): Observable<Long>? {
    var mode: Observable<Long>? = null
    val player = this.player
    if (player == null) {
        RedPlayerLog.e("RenlaDex", "[RedPlayerView].observeVideoPlayerProgress player is null")
    }
    if (player != null) {
        mode = player.getPlayerProgressObservable(interval)
    }
    return mode
}

fun RedPlayerView.observeVideoPlayerState(): Observable<in RenlaDexPlayerEvent>? {
    var mode: Observable<in RenlaDexPlayerEvent>? = null
    val player = this.player
    if (player == null) {
        RedPlayerLog.e("RenlaDex", "[RedPlayerView].observeVideoPlayerState player is null")
    }
    if (player != null) {
        mode = player.playerEventObservable
    }
    return mode
}

fun RedPlayerView.passivePause() {
    this.player?.passivePause()
}

fun RedPlayerView.passiveStart() {
    this.player?.passiveStart()
}

fun RedPlayerView.pause() {
    this.player?.pause()
}

fun RedPlayerView.play() {
    this.player?.start()
}

@Throws(IOException::class)
fun RedPlayerView.release() {
    RedPlayerLog.v("RenlaDex_video_track_release_apm\u274c", "RenlaDexView.release() RenlaDexView.release cased by iRelease")
    this.player?.release()
    // Detaching after release makes the other extensions see a null player and use their fallbacks
    // instead of touching the released one.
    this.setPlayer(null)
}

fun RedPlayerView.seekTo(pos: Long) {
    this.player?.seekTo(pos)
}

fun RedPlayerView.setLoop(isLoop: Boolean) {
    this.player?.setLoop(isLoop)
}

fun RedPlayerView.setSpeed(speed: Float) {
    this.player?.setSpeed(speed)
}

fun RedPlayerView.unMute() {
    this.player?.unMute()
}
