/*
 * Splits one pointer press into a tap or a long press. After the first down is consumed, a
 * coroutine waits 300 ms. If the gate still allows the generation from the down, it flags a long
 * press and, when there is video, runs haptics, the callback and playback. Release or cancel ends
 * that wait, and the flag then picks between onTap and stopping playback.
 */
package com.soltarex.somo.basework.common.livephoto

import android.view.View
import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.foundation.gestures.waitForUpOrCancellation
import androidx.compose.ui.input.pointer.AwaitPointerEventScope
import androidx.compose.ui.input.pointer.PointerInputChange
import com.soltarex.somo.basework.common.haptic.SomoHapticType
import com.soltarex.somo.basework.common.haptic.SomoHaptics
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * 触摸事件处理：区分短按、长按和取消
 * - 短按抬起 → 调用 onTap
 * - 长按时松手 → 仅停止播放，不调用 onTap
 * - 短按被取消 → 不调用 onTap
 */
internal suspend fun AwaitPointerEventScope.handlePress(
    playbackGate: LivePhotoPlaybackGate,
    coroutineScope: CoroutineScope,
    onTap: (() -> Unit)?,
    hasVideo: Boolean,
    stopPlayback: () -> Unit,
    view: View,
    onLiveLongPressPlay: (() -> Unit)?,
    doPlayLivePhoto: () -> Unit,
) {
    val downEvent = awaitFirstDown()
    downEvent.consume()

    var isLongPress = false
    // The generation is read at the down, so a newer request made during the 300 ms makes the
    // timer skip.
    val inputGeneration = playbackGate.generation
    // 300ms 后判定为长按，开始播放视频
    val longPressJob = coroutineScope.launch {
        delay(300L)
        if (!playbackGate.allows(inputGeneration)) return@launch
        // The flag is set even without video, so a slow release with no video still skips onTap.
        isLongPress = true
        if (hasVideo) {
            SomoHaptics.perform(view, SomoHapticType.LONG_PRESS)
            onLiveLongPressPlay?.invoke()
            doPlayLivePhoto()
        }
    }

    // A null result means the press was cancelled rather than released.
    val upEvent: PointerInputChange? = waitForUpOrCancellation()
    // Cancelling before reading the flag stops the timer from flipping it to a long press after
    // release.
    longPressJob.cancel()

    if (!isLongPress) {
        // 短按抬起 → 调用 onTap
        if (upEvent != null) {
            upEvent.consume()
            onTap?.invoke()
        }
    } else {
        // 长按后松手或取消 → 停止播放
        if (upEvent != null) {
            upEvent.consume()
        }
        // After a long press, playback stops on release and on cancel alike.
        if (hasVideo) {
            stopPlayback()
        }
    }
}
