package com.soltarex.somo.feature.whitenoise.ui

import androidx.compose.animation.core.animate
import androidx.compose.animation.core.tween
import androidx.compose.runtime.MutableFloatState
import kotlinx.coroutines.CoroutineScope
import app.whitenoise2.WhiteNoiseScene

/**
 * 从 0 动画到 [targetValue]，过程中更新 [currentValue] 与 [fraction]；
 * 结束后把 [fraction] 置为 1，并以 [scene] 调用 [onFinished]。
 */
internal fun AnimateFloatEffect(
    targetValue: Float,
    durationMillis: Int,
    onFinished: (WhiteNoiseScene) -> Unit,
    scene: WhiteNoiseScene,
    currentValue: MutableFloatState,
    fraction: MutableFloatState
): suspend CoroutineScope.() -> Unit = {
    animate(
        initialValue = 0f,
        targetValue = targetValue,
        animationSpec = tween(durationMillis, easing = DecelerateEasing)
    ) { current, _ ->
        currentValue.floatValue = current
        // fraction is the progress fraction, e.g. targetValue 200 and current 50 give 0.25. It is
        // set to exactly 1 afterwards, and only then is the scene passed on.
        fraction.floatValue = current / targetValue
    }
    fraction.floatValue = 1f
    onFinished.invoke(scene)
}
