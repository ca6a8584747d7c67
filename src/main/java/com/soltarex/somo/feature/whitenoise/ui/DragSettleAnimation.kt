/*
 * Applies a drag phase change to a shared animation clock: dragging and idle only record the phase
 * with its token, commit snaps the clock to the drag position and runs it linearly to the target,
 * and cancel snaps it, then eases it back to 0. The phase and token written to phaseState are what
 * the final check compares against, so a newer call can take over an unfinished rebound.
 */
package com.soltarex.somo.feature.whitenoise.ui

import android.util.Log
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.tween
import androidx.compose.runtime.FloatState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import com.soltarex.somo.basework.common.utils.DebugLog

/**
 * 拖拽阶段切换。
 *
 * 阶段：DRAGGING / IDLE 只记录阶段；COMMITTED 先把 clock 对齐到拖拽位置，再线性补滚到
 * [targetValue]；CANCELLING 对齐后回弹到 0，结束时若阶段与 token 仍未被接管则回调 [onFinished]。
 */
@Suppress("LongParameterList")
internal suspend fun dragSettleAnimation(
    phase: DragPhase,
    phaseState: MutableState<Pair<DragPhase, Long>>,
    token: Long,
    dragOffset: FloatState,
    travelDp: Float,
    clock: Animatable<Float, AnimationVector1D>,
    targetValue: Int,
    durationMs: Int,
    currentPhase: State<DragPhase>,
    latestToken: State<Long>,
    onFinished: (Long) -> Unit,
) {
    if (DebugLog.enabled) {
        Log.i(
            "WhiteNoiseCatalog",
            "阶段切换 -> $phase clock=${clock.value.formatOneDecimal()}" +
                " drag=${dragOffset.floatValue.formatOneDecimal()}dp travel=${travelDp.formatOneDecimal()}dp",
        )
    }
    when (phase) {
        DragPhase.DRAGGING -> {
            phaseState.value = DragPhase.DRAGGING to token
            return
        }

        DragPhase.CANCELLING -> {
            // Snapping before the phase is published makes the rebound start from where the drag
            // left the content.
            clock.snapTo(clockForDragOffset(dragOffset.floatValue, travelDp))
        }

        DragPhase.COMMITTED -> {
            val snapped = clockForDragOffset(dragOffset.floatValue, travelDp)
            clock.snapTo(snapped)
            phaseState.value = DragPhase.COMMITTED to token
            // 补滚时长随剩余距离线性增长，至少 1ms
            val duration = (targetValue.toFloat() - snapped).toInt()
            clock.animateTo(
                targetValue = targetValue.toFloat(),
                animationSpec = tween(if (duration < 1) 1 else duration, easing = LinearEasing),
            )
            return // 不走下面的回弹收尾
        }

        DragPhase.IDLE -> {
            // 只更新 phase，不做动画。
            phaseState.value = DragPhase.IDLE to token
            return
        }
    }
    phaseState.value = DragPhase.CANCELLING to token
    try {
        // If another animation on the clock interrupts this one, animateTo throws, but the finally
        // block still runs.
        clock.animateTo(0f, tween(durationMs, easing = FluidEasing))
    } finally {
        // onFinished fires only when no later call changed the phase or token during the rebound.
        if (currentPhase.value == DragPhase.CANCELLING && latestToken.value == token) {
            onFinished(token)
        } else if (DebugLog.enabled) {
            Log.i("WhiteNoiseCatalog", "回弹被 ${currentPhase.value} 接管，跳过收尾")
        }
    }
}
