/*
 * Holds the suspend callbacks for the white-noise screen: one drives a press gesture through
 * shared Compose states, and the other records a chosen wish through the overlay host's
 * repository. Each public constructor fills only the fields its own callback uses and leaves the
 * rest null, so only the matching invoke may be called, and the other fails on its !! checks.
 */
package com.soltarex.somo.feature.whitenoise.ui

import androidx.compose.foundation.gestures.PressGestureScope
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.geometry.Offset
import com.soltarex.somo.basework.common.notification.NotificationGuideCompletion
import com.soltarex.somo.feature.mindfulness.bridge.MindfulnessWishRequest
import com.soltarex.somo.feature.mindfulness.domain.model.MindfulnessStep
import mindfulness.MindfulnessOverlayHost

/**
 * 白噪音界面的 suspend 回调：按压手势处理与心愿记录。
 */
class WhiteNoisePressWishSuspend private constructor(
    private val breathContentShow: MutableState<Boolean>?,
    private val breathPressStart: MutableState<Boolean>?,
    private val releaseGateState: State<(Boolean, Boolean) -> Unit>?,
    private val overlayHost: MindfulnessOverlayHost?,
    private val lifecycleObserver: Lazy<NotificationGuideCompletion>?,
) {
    /**
     * For press handling only; calling the wish invoke on this instance throws a
     * NullPointerException.
     */
    constructor(
        breathContentShow: MutableState<Boolean>,
        breathPressStart: MutableState<Boolean>,
        releaseGateState: State<(Boolean, Boolean) -> Unit>,
    ) : this(
        breathContentShow = breathContentShow,
        breathPressStart = breathPressStart,
        releaseGateState = releaseGateState,
        overlayHost = null,
        lifecycleObserver = null,
    )

    /**
     * For wish recording only; calling the press invoke on this instance throws a
     * NullPointerException.
     */
    constructor(
        overlayHost: MindfulnessOverlayHost,
        lifecycleObserver: Lazy<NotificationGuideCompletion>,
    ) : this(
        breathContentShow = null,
        breathPressStart = null,
        releaseGateState = null,
        overlayHost = overlayHost,
        lifecycleObserver = lifecycleObserver,
    )

    /** 按压手势 **/
    public suspend fun invoke(scope: PressGestureScope, position: Offset) {
        breathContentShow!!.value = false    // 内容立刻消失
        breathPressStart!!.value = true      // 开始按压
        // tryAwaitRelease suspends until the pointer lifts, giving true on a release and false
        // when the gesture is cancelled.
        var releaseInside = scope.tryAwaitRelease()  // 等待抬手
        // 抬手或手势取消 → 结束按压
        breathPressStart.value = false
        // breathContentShow is read after the wait, so the gate sees any change made while the
        // finger was down, not simply the false set above.
        releaseGateState!!.value(releaseInside, breathContentShow.value)
    }

    /** 以结果步骤记录所选心愿文案及其来源。 */
    public suspend fun invoke(wishRequest: MindfulnessWishRequest, onResult: () -> Unit): Any? {
        // 先取出惰性值，触发其初始化
        lifecycleObserver!!.value
        // Whatever recordWish returns is passed straight back; the wish text goes in as aiComment
        // and its source as channelId.
        return overlayHost!!.repository.recordWish(
            sessionId = wishRequest.sessionId,
            step = MindfulnessStep.RESULT,
            aiComment = wishRequest.selectedWishText,
            onResult = onResult,
            channelId = wishRequest.selectedWishSource,
        )
    }
}
