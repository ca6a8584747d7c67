/*
 * Sets the video source on a player that is not yet prepared, then passes the player to
 * setupListenerAndPlay. If setDataSource fails, it falls back once to a freshly created player,
 * and a second failure stops playback.
 */
package com.soltarex.somo.basework.common.livephoto

import android.content.Context
import android.util.Log
import androidx.compose.runtime.MutableState

/**
 * 准备并播放：必要时设置数据源（RedPlayer 失败时降级到 ExoPlayer），再交给 setupListenerAndPlay 开始播放。
 */
internal fun prepareAndPlay(
    currentPlayer: ILivePhotoPlayer,
    context: Context,
    videoLocalPath: String,
    stopPlayback: () -> Unit,
    setupListenerAndPlay: (ILivePhotoPlayer, String) -> Unit,
    liveIconVisible: MutableState<Boolean>,
    playerState: MutableState<ILivePhotoPlayer>,
) {
    // A player already in error is skipped before the live icon is hidden.
    if (currentPlayer.errorOccurred) {
        Log.w("LivePhotoPlayerView", "播放器之前出错，跳过播放")
        return
    }
    liveIconVisible.value = false

    // A player that is already prepared skips this block and reuses its existing source.
    if (!currentPlayer.isPrepared()) {
        currentPlayer.setDataSource(context, videoLocalPath)

        // RedPlayer 出错 -> 降级 ExoPlayer
        if (currentPlayer.errorOccurred) {
            Log.w("LivePhotoPlayerView", "RedPlayer setDataSource 失败，降级到 ExoPlayer")
            currentPlayer.release()
            // The player is marked unavailable before create so the factory can choose the
            // fallback. playerState is then updated so later calls use the new instance.
            LivePhotoPlayerFactory.markRedPlayerUnavailable()
            val newPlayer = LivePhotoPlayerFactory.create(context)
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
