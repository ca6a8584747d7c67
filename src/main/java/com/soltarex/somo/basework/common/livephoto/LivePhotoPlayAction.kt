/*
 * Runs one play request for a Live photo video. The request is dropped if the gate rejects its
 * generation, if the player was swapped out of state, or if the player already failed. An
 * unprepared player first gets the local video path; if that fails, a player from the factory
 * takes its place in both the owner and the state. Control ends in setupListenerAndPlay with
 * whichever player is current, or in stopPlayback if the replacement fails too.
 */
package com.soltarex.somo.basework.common.livephoto

import android.content.Context
import android.util.Log
import androidx.compose.runtime.MutableState

/** 播放 Live 图片视频的动作 */
internal fun doPlayLivePhoto(
    playbackGate: LivePhotoPlaybackGate,
    playbackGeneration: Long,
    currentPlayer: ILivePhotoPlayer,
    context: Context,
    videoLocalPath: String,
    playerOwner: LivePhotoPlayerOwner,
    stopPlayback: () -> Unit,
    setupListenerAndPlay: (ILivePhotoPlayer, String) -> Unit,
    playerState: MutableState<ILivePhotoPlayer?>,
    liveIconVisibleState: MutableState<Boolean>,
) {
    // A request whose generation the gate no longer allows is ignored before anything is touched.
    if (!playbackGate.allows(playbackGeneration)) return

    // 跳过已被替换的播放器
    if (playerState.value !== currentPlayer) return
    // 跳过出错的播放器
    if (currentPlayer.errorOccurred) {
        Log.w("LivePhotoPlayerView", "播放器之前出错，跳过播放")
        return
    }
    // 隐藏 Live 图标
    liveIconVisibleState.value = false

    // A prepared player already has its source, so it goes straight to setup.
    if (!currentPlayer.isPrepared()) {
        currentPlayer.setDataSource(context, videoLocalPath)
        // RedPlayer 可能在 setDataSource 中错误，降级到 ExoPlayer
        if (currentPlayer.errorOccurred) {
            Log.w("LivePhotoPlayerView", "RedPlayer setDataSource 失败，降级到 ExoPlayer")
            // The owner is emptied and RedPlayer is marked unavailable before the factory is asked
            // for a new player.
            playerOwner.replace(null)
            LivePhotoPlayerFactory.markRedPlayerUnavailable()
            val newPlayer = LivePhotoPlayerFactory.create(context)
            playerOwner.replace(newPlayer)
            // State must point at the new player, because setup drops any player that is not the
            // one held in state.
            playerState.value = newPlayer
            newPlayer.setDataSource(context, videoLocalPath)
            if (newPlayer.errorOccurred) {
                Log.e("LivePhotoPlayerView", "ExoPlayer setDataSource 也失败，放弃播放")
                stopPlayback()
                return
            }
            setupListenerAndPlay(newPlayer, videoLocalPath)
            return
        }
    }
    setupListenerAndPlay(currentPlayer, videoLocalPath)
}
