/*
 * Collects message-created events from the view model's repository and routes each by message
 * type. Image-generation messages go to the pending-image path and all others to the streaming
 * first-packet path. Both paths skip any clientMsgId already in the view model's shared
 * sentMessageIds set. Each newly recorded message raises loadedWindowSize by one. observe suspends
 * for as long as the flow keeps emitting, so it must run inside a coroutine.
 */
package app.chat.coroutines

import android.util.Log
import com.soltarex.somo.basework.common.utils.DebugLog
import com.soltarex.somo.feature.chat.viewmodel.ConversationViewModel
import app.message.Message2
import app.message.MessageType
import kotlinx.coroutines.flow.FlowCollector

/**
 * 消息创建协程处理器
 *
 * 负责协调消息创建事件的协程处理逻辑
 *
 * 主要功能：
 * 1. 处理流式文本首包（非图片生成消息）
 * 2. 处理图片生成进入排队时机（msg.created with IMAGE_GENERATION）
 */
internal class MessageCreatedObserver(
    private val viewModel: ConversationViewModel
) {
    /**
     * 观察消息创建事件流
     */
    suspend fun observe() {
        viewModel.chatRepository.messageCreatedFlow().collect(MessageCreatedCollector(viewModel))
    }

    /**
     * 消息创建事件收集器（内部类）
     */
    private class MessageCreatedCollector(
        private val viewModel: ConversationViewModel
    ) : FlowCollector<Message2> {
        /**
         * Only IMAGE_GENERATION takes the pending-image path; every other messageType, including
         * types added later, is handled as a streaming first packet.
         */
        override suspend fun emit(bean: Message2) {
            when (bean.messageType) {
                MessageType.IMAGE_GENERATION -> {
                    this.handlePendingImgGen(bean)
                }
                else -> {
                    this.handleStreamingFirstPacket(bean)
                }
            }
        }

        /**
         * 处理流式文本首包：登记消息 ID → flush 流式缓冲区 → 展示图片 cell
         *
         * 已处理过的消息或正在逐条插入时不做事。
         */
        private suspend fun handleStreamingFirstPacket(bean: Message2) {
            // A repeated event for a known id returns before any change, so it cannot flush twice,
            // insert duplicate cells or raise loadedWindowSize again.
            if (viewModel.sentMessageIds.contains(bean.clientMsgId)) return

            // The id has not been recorded yet, so an event skipped during gradual insertion can
            // still take this path when it arrives again.
            if (viewModel.isGradualInserting()) return

            val streamingFlowMsgId = bean.clientMsgId

            // The id is recorded before the buffer flush and the image-cell insertion, and
            // loadedWindowSize grows only after both.
            viewModel.sentMessageIds.add(streamingFlowMsgId)

            viewModel.flushStreamingBuffer()

            viewModel.insertImageCells(bean)

            viewModel.loadedWindowSize += 1
        }

        /**
         * 处理图片生成排队信令：缓存 Message2，仅当未在逐条插入且 AI 文字已渲染或无回复时才 flush
         */
        private suspend fun handlePendingImgGen(bean: Message2) {
            // Unlike the streaming path, there is no gradual-inserting check here: the id is
            // recorded and the message cached even during insertion, and only the flush waits.
            if (viewModel.sentMessageIds.contains(bean.clientMsgId)) return

            val flowMsgId = bean.clientMsgId

            viewModel.sentMessageIds.add(flowMsgId)

            // 把 IMG Message2 暂存进待 flush 缓存
            viewModel.pendingImageMessages[flowMsgId] = bean

            viewModel.loadedWindowSize += 1

            // 记录首张候选图片消息
            if (viewModel.firstImageMsgId == null
                && ConversationViewModel.isImageInProgress(bean)
            ) {
                // This is set only while the field is null, so the first in-progress image message
                // wins and later ones leave it unchanged.
                viewModel.firstImageMsgId = flowMsgId
                if (DebugLog.enabled) Log.d(TAG, "[firstImg快路径登记候选] clientMsgId=$flowMsgId")
            }

            if (DebugLog.enabled) Log.d(IMG_FLOW_TAG,
                "[入队] IMG msgId=$flowMsgId seqId=${bean.clientSeqId} " +
                "pendingSize=${viewModel.pendingImageMessages.size} isGradualInserting=${viewModel.isGradualInserting()}"
            )

            // 与文字等待：根据渲染顺序决定是否当前帧就 flush
            val canFlushNow = viewModel.isGradualInserting().not() && viewModel.isAiReplyRenderedOrNoReply(flowMsgId)

            if (DebugLog.enabled) Log.d(IMG_FLOW_TAG,
                "[flush-⑤创建后兜底] msgId=${bean.clientMsgId} isGradualInserting=${viewModel.isGradualInserting()} canFlush=$canFlushNow"
            )

            // If canFlushNow is false, the message stays in pendingImageMessages for a later
            // flushPendingImageGenCells call. For example, during gradual insertion it is false
            // whatever the reply state.
            if (canFlushNow) {
                viewModel.flushPendingImageGenCells()
            }
        }

        /**
         * Both tags are used only in logs gated by DebugLog.enabled.
         */
        companion object {
            private const val TAG = "SomoPush"
            private const val IMG_FLOW_TAG = "SomoImgFlowDebug"
        }
    }
}
