/*
 * Fetches cards for a thread, passing true only when mode is 0.
 */
package app.chat.continuation

import com.soltarex.somo.feature.chat.viewmodel.ConversationViewModel

// 标志更新协程
suspend fun ConversationViewModel.updateFlag(threadId: Long, mode: Int) {
    messageState.fetchCards(threadId, mode == 0)
}
