/*
 * Runs one of five suspend jobs on a ConversationViewModel, chosen by caseIndex, using messageId
 * as the argument. In case 2 that argument is compared with the session user id. Cases 1 to 3 cast
 * chatRepository to ChatRepositoryImpl and throw if it is another type.
 */
package app.chat.continuation

import com.soltarex.somo.feature.chat.repository.ChatRepositoryImpl
import kotlinx.coroutines.flow.first
import com.soltarex.somo.feature.chat.repository.DeleteMessageBlock
import com.soltarex.somo.feature.chat.viewmodel.ConversationViewModel
import kotlinx.coroutines.delay

private class ConversationTask(
    private val caseIndex: Int,
    private val viewModel: ConversationViewModel,
    private val messageId: String,
) {

    suspend fun run() {
        when (caseIndex) {
            // 延迟后将该消息从列表中移除
            0 -> {
                delay(400L)
                // The list is copied after the delay, so the removal applies to the latest
                // messages.
                val current = ArrayList(viewModel.messagesFlow.value)
                val idx = current.indexOfFirst { it.id == messageId }
                // If the message is already gone, nothing is applied.
                if (idx >= 0) {
                    current.removeAt(idx)
                    // current goes to addPendingIndicator before applyMessages, so whatever it
                    // changes in the list is published too.
                    viewModel.addPendingIndicator(current)
                    viewModel.applyMessages(current)
                }
            }

            1 -> {
                val pollingRepository = viewModel.chatRepository as ChatRepositoryImpl
                pollingRepository.pollPrivacyMessage(messageId)
            }

            // 按间隔逐条追加待处理的气泡，直到用户切换或队列为空
            2 -> {
                val tracker = viewModel.analyticsHelper
                // Stops before the first delay if draining is already false. After that, one
                // bubble is appended per flushDelayMs until the user changes, the queue empties or
                // draining turns false.
                if (!tracker.draining) return
                delay(viewModel.flushDelayMs)
                while (true) {
                    val userId = (viewModel.chatRepository as ChatRepositoryImpl).sessionManager.userId
                    // In this branch messageId carries a user id.
                    if (messageId != userId) break
                    val next = tracker.pollNextPending()
                    if (next == null) break
                    viewModel.appendCells(listOf(next))
                    if (!tracker.draining) break
                    delay(viewModel.flushDelayMs)
                }
            }

            3 -> {
                val messageRepository = viewModel.chatRepository as ChatRepositoryImpl
                try {
                    messageRepository.runIfOwnerValid(
                        messageId,
                        DeleteMessageBlock(messageRepository, messageId, null, 0)
                    )
                } finally {
                    // Runs even if runIfOwnerValid throws or the coroutine is cancelled.
                    viewModel.hasMoreMessages = false
                }
            }

            // 等待就绪后开始同步
            else -> {
                val config2 = viewModel.appConfig2
                // Suspends until readyFlow emits its first value. The value itself is discarded.
                config2.readyFlow.first()
                viewModel.startSync(messageId)
            }
        }
    }
}
