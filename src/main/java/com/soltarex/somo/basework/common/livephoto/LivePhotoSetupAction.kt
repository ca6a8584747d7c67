/*
 * Starts the player only if the gate allows the generation and both the player and the listener
 * are still the ones in state. Stale calls return silently. A prepared player is rewound, started
 * and muted; otherwise prepare is called.
 */
package com.soltarex.somo.basework.common.livephoto

import androidx.compose.runtime.MutableState

/** 校验当前播放器与监听器后启动播放 */
internal fun setupListenerAndPlay(
    playbackGate: LivePhotoPlaybackGate,
    playbackGeneration: Long,
    activePlayer: ILivePhotoPlayer,
    listener: LivePhotoPlayerListener,
    playerState: MutableState<ILivePhotoPlayer>,
    currentListenerState: MutableState<LivePhotoPlayerListener?>,
) {
    if (!playbackGate.allows(playbackGeneration)) return
    // 确保 listener 属于当前播放器
    if (playerState.value !== activePlayer) return
    // 确保 listener 仍是当前监听器
    if (currentListenerState.value !== listener) return

    // 如果已准备好，直接开始播放
    if (activePlayer.isPrepared()) {
        // Rewinding to 0 makes every play start the clip from its beginning.
        activePlayer.seekTo(0)
        activePlayer.start()
        activePlayer.mute()
    } else {
        // 尚未准备好，先 prepare
        activePlayer.prepare()
    }
}
