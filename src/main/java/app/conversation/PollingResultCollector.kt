/*
 * Turns events from the activity's conversationStateStore.cardFlow into centered toasts. collect
 * suspends while the flow keeps emitting and hands each event to a private FlowCollector. That
 * collector picks a message by event type and ignores any other event.
 */
package app.conversation

import com.soltarex.somo.basework.common.ui.toast.showCenterToast
import com.soltarex.somo.feature.chat.R
import com.soltarex.somo.feature.chat.ui.ConversationActivity
import com.soltarex.somo.feature.home.model.SomoWorkflowStateIdentifier
import app.greeting.PollingEvent
import app.greeting.PollingUpdate
import app.greeting.ReplaceImageFailedEvent
import app.greeting.StateStartEvent
import kotlinx.coroutines.flow.FlowCollector

/**
 * 回复生成收集器
 * 根据轮询事件显示 Toast 提示
 * - StateDidLoad TRYED: 内容已替换提示
 * - PollingUpdate Completed + Unsafe: 不安全内容提示
 * - Stopped: 替换图片繁忙提示
 */
class PollingResultCollector(private val activity: ConversationActivity) {
    suspend fun collect() {
        activity.conversationStateStore.cardFlow.collect(PollingResultEmitter(activity))
    }

    private class PollingResultEmitter(private val activity: ConversationActivity) : FlowCollector<PollingEvent> {
        override suspend fun emit(value: PollingEvent) {
            when (value) {
                is StateStartEvent -> {
                    // Only the start of the TRYED state shows a toast; every other state id passes
                    // silently.
                    if (value.stateId == SomoWorkflowStateIdentifier.TRYED.id) {
                        activity.showCenterToast(activity.getString(R.string.try_again_content_replaced))
                    }
                }
                is PollingUpdate -> {
                    // Both flags must hold. A completed but safe reply shows nothing, and so does
                    // an unsafe reply that is still in progress.
                    if (value.response.isCompleted && value.response.isUnsafe) {
                        val text = value.response.replies
                        // The reply text itself is shown when present; null falls back to the
                        // generic unsafe string.
                        activity.showCenterToast(text ?: activity.getString(R.string.try_again_unsafe_fallback))
                    }
                }
                is ReplaceImageFailedEvent -> {
                    activity.showCenterToast(activity.getString(R.string.replace_image_busy))
                }
                else -> {}
            }
        }
    }
}
