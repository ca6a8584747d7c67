/*
 * Loads one page of up to 30 older messages from a cursor and updates the paging state. It skips
 * messages already tracked in sentMessageIds and attaches saved cards to image-generation cells.
 * The new cells are then put in front of the visible cells on the main thread. isLoadingHistory is
 * reset even if the fetch throws.
 */
package app.chat.coroutines

import android.util.Log
import app.chat.model.MessageItem
import com.soltarex.somo.feature.chat.viewmodel.ConversationViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** ── 分页加载 ──────────────────────────────────────────────────────────── */
internal suspend fun ConversationViewModel.loadHistoryPage(cursor: Long) {
    try {
        val page = chatRepository.fetchHistory(cursor = cursor, pageSize = 30)

        Log.d("SomoPagingDebug", "历史分页 cursor=$cursor，共 ${page.size} 条")
        if (page.isNotEmpty()) {
            Log.d("SomoPagingDebug", "第一条：insertTime=${page.first().insertTime}，messageId=${page.first().messageId}，clientSeqId=${page.first().clientSeqId}")
            Log.d("SomoPagingDebug", "最后一条：insertTime=${page.last().insertTime}，messageId=${page.last().messageId}，clientSeqId=${page.last().clientSeqId}")
        }

        if (page.isEmpty()) {
            hasMoreHistory = false
        } else {
            // A short page, such as 12 of 30, is treated as the last page.
            if (page.size < 30) hasMoreHistory = false
            page.firstOrNull()?.let { oldestSeqId = it.clientSeqId } ?: run { hasMoreHistory = false }

            // Messages whose clientMsgId is already tracked are dropped, so an overlapping page
            // adds no duplicates.
            val newMessages = page.filter { it.clientMsgId !in sentMessageIds }
            if (newMessages.isNotEmpty()) {
                val groupCells = buildCells(newMessages).toMutableList()

                // ── 为历史消息查询已保存卡片 ─────────────
                // 对每个含 imgName 且尚无卡片的消息，查询已保存的卡片；
                // 若有，合并进该消息的 ImageGeneration.cards 字段。
                for (idx in groupCells.indices) {
                    val cell = groupCells[idx]
                    if (cell is MessageItem.ImageGeneration && cell.message.imgName != null && cell.cards.isEmpty()) {
                        // A failed card fetch counts the same as having no saved cards, and the
                        // cell is left as it is.
                        val savedCards = cardFetcher
                            .fetchCards(cell.message.imgName!!)
                            .getOrNull() ?: emptyList()
                        if (savedCards.isNotEmpty()) {
                            groupCells[idx] = cell.copy(cards = savedCards)
                        }
                    }
                }

                // sentMessageIds and the visible cells are only changed on the main dispatcher.
                withContext(Dispatchers.Main) {
                    newMessages.forEach { sentMessageIds.add(it.clientMsgId) }
                    // Older cells come first, and distinctBy keeps the first cell for each
                    // stableId, so a history cell replaces an existing cell with the same id.
                    setVisibleCells(
                        (groupCells + _cells.value).distinctBy { it.stableId }
                    )

                    scheduleCardAndSkeletonForCells(groupCells)
                }
            }
        }
    } finally {
        // This is in finally, so the loading flag is cleared after a failed fetch too.
        isLoadingHistory = false
    }
}
