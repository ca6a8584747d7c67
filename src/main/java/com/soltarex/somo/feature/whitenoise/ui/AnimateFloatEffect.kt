package com.soltarex.somo.feature.whitenoise.ui

import androidx.compose.animation.core.animate
import androidx.compose.animation.core.tween
import androidx.compose.runtime.MutableFloatState
import kotlinx.coroutines.CoroutineScope
import app.whitenoise2.WhiteNoiseScene

/**
 * 从 0 动画到 [item]，过程中更新 [state3] 与 [state4]；
 * 结束后把 [state4] 置为 1，并以 [state2] 调用 [state]。
 */
internal fun AnimateFloatEffect(
    item: Float,
    value: Int,
    state: (WhiteNoiseScene) -> Unit,
    state2: WhiteNoiseScene,
    state3: MutableFloatState,
    state4: MutableFloatState
): suspend CoroutineScope.() -> Unit = {
    animate(
        initialValue = 0f,
        targetValue = item,
        animationSpec = tween(value, easing = DecelerateEasing)
    ) { current, _ ->
        state3.floatValue = current
        // state4 is the progress fraction, e.g. item 200 and current 50 give 0.25. It is set to
        // exactly 1 afterwards, and only then is the scene passed on.
        state4.floatValue = current / item
    }
    state4.floatValue = 1f
    state.invoke(state2)
}
