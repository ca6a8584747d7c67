/*
 * Tells a short tap from a 300 ms hold within one pointer gesture. A delayed job marks the hold
 * and starts playback. On release, a hold stops playback and a tap fires onTap.
 */
package com.soltarex.somo.basework.common.livephoto

import android.view.HapticFeedbackConstants
import android.view.View
import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.foundation.gestures.waitForUpOrCancellation
import androidx.compose.ui.input.pointer.AwaitPointerEventScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * 在手势块内识别短按（触发 onTap）与长按（播放 Live Photo）。
 */
internal suspend fun AwaitPointerEventScope.detectLivePhotoTap(
    coroutineScope: CoroutineScope,
    onTap: (() -> Unit)?,
    hasVideo: Boolean,
    stopPlayback: () -> Unit,
    view: View,
    doPlayLivePhoto: () -> Unit,
) {
    val down = awaitFirstDown()
    down.consume()

    var isLongPress = false
    // If the finger lifts before 300 ms, the job is cancelled before isLongPress is set, so the
    // press counts as a tap.
    val longPressJob = coroutineScope.launch {
        delay(300L)
        isLongPress = true
        if (hasVideo) {
            view.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS)
            doPlayLivePhoto()
        }
    }

    val up = waitForUpOrCancellation()

    longPressJob.cancel()
    // A hold without video does nothing on release, and onTap is not fired either.
    if (isLongPress) {
        up?.consume()
        if (hasVideo) stopPlayback()
    } else if (up != null) {
        up.consume()
        onTap?.invoke()
    }
}
