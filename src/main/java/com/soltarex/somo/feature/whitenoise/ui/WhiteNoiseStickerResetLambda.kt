/*
 * Resets sticker state when result is false and does nothing when it is true.
 */
package com.soltarex.somo.feature.whitenoise.ui

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.runtime.MutableState
import androidx.compose.ui.layout.ScaleFactor

/**
 * Puts the sticker back into its idle state when [result] is false.
 */
internal suspend fun WhiteNoiseStickerResetLambda(
    result: Boolean,
    scaleState: MutableState<ScaleFactor?>,
    it: MutableState<Pair<DragState, Long>>,
    speed: Long,
    saveState: Animatable<Float, AnimationVector1D>,
    showList: MutableState<Boolean>,
) {
    val input = scaleState
    val context = speed
    val selected = saveState
    val updated = showList
    if (!result) {
        updated.value = false
        input.value = null
        // The drag state pairs IDLE with the caller's speed value.
        it.value = Pair(
            DragState.IDLE,
            context,
        )
        // Jumps to 0 with no animation, after the other fields are reset.
        selected.snapTo(0f)
    }
}
