/*
 * Runs a linear animation on a caller-owned Animatable and resumes from its current value instead
 * of restarting. Variant 0 treats the value as milliseconds up to durationMillis, and variant 1
 * treats it as degrees up to 360. Any other variant runs one tween to 1.
 */
package com.soltarex.somo.feature.whitenoise.ui

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.tween

suspend fun WhiteNoiseAnimationLoop(
    variant: Int,
    durationMillis: Int,
    looping: Boolean,
    animatable: Animatable<Float, AnimationVector1D>,
): Unit {
    when (variant) {
        0 -> {
            // Because looping is a plain parameter, the loop ends only when the coroutine is
            // cancelled; if looping is false, the function returns at once.
            while (looping) {
                val startFraction = animatable.value

                // 将总时长按当前进度拉伸，避免重新进入页面后“整段固定时长播”
                val remainingMs = ((durationMillis - startFraction)).toInt().coerceAtLeast(1)

                // 先跑完到终点，避免直接 snapTo(0) 造成跳变
                animatable.animateTo(
                    targetValue = durationMillis.toFloat(),
                    animationSpec = tween(
                        durationMillis = remainingMs,
                        easing = LinearEasing,
                    ),
                )

                // 再重置起点，开始下一轮
                animatable.snapTo(0f)
            }
        }

        1 -> {
            while (looping) {
                val startFraction = animatable.value

                // 按剩余角度比例换算时长
                val remainingDegrees = (360f - startFraction)
                // Example: with durationMillis 12000 and a value of 90 degrees, the tween lasts
                // 12000 × 270 / 360 = 9000 ms.
                val remainingMs = (durationMillis * remainingDegrees / 360f)
                    .toInt()

                animatable.animateTo(
                    targetValue = 360f,
                    animationSpec = tween(
                        durationMillis = remainingMs,
                        easing = LinearEasing,
                    ),
                )

                animatable.snapTo(0f)
            }
        }

        else -> {
            // 非循环：直接动画到 1f
            if (!looping) {
                // Unlike the loops, this tween uses default easing.
                animatable.animateTo(
                    targetValue = 1f,
                    animationSpec = tween(durationMillis = durationMillis),
                )
            }
        }
    }
}
