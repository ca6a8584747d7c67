package app.chat.coroutines

import android.util.Log
import androidx.lifecycle.viewModelScope
import app.chat.model.MessageItem
import com.soltarex.somo.feature.chat.viewmodel.ConversationViewModel
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Loads the first page of messages, fills in missing image-generation cards
 * and publishes the resulting cells; emits an error message on failure.
 */
internal suspend fun ConversationViewModel.loadMessages() {
    // Any exception thrown below other than cancellation, including from markAllRead, ends in the single generic error
    // emitted in onFailure.
    runCatching {
        val messages = chatRepository.fetchLatest(30)
        Log.d("SomoPagingDebug", "首屏消息：共 ${messages.size} 条")
        messages.forEach { msg ->
            Log.d("SomoPagingDebug", "seqId=${msg.clientSeqId} createdTime=${msg.createdTime} insertTime=${msg.insertTime} messageType=${msg.messageType} state=${msg.state}")
        }
        val cells = filterAnimatedCells(MessageMapper.map(messages))
        val patchedCells = cells.map { cell ->
            if (cell is MessageItem.ImageGeneration && cell.message.cardId != null && cell.cards.isEmpty()) {
                // A failed card fetch counts as empty, so the cell stays unchanged and the load
                // goes on.
                val fetched = cardFetcher.fetchCards(cell.message.cardId).getOrNull() ?: emptyList()
                if (fetched.isNotEmpty()) cell.copy(cards = fetched) else cell
            } else cell
        }
        val displayCells = appendTailMarker(patchedCells)
        sentMessageIds = messages.map { it.clientMsgId }.toMutableSet()
        // An empty page leaves oldestSeqId null, so hasMoreHistory stays false.
        oldestSeqId = messages.firstOrNull()?.clientSeqId
        // A full page means older history may still exist
        hasMoreHistory = messages.size >= 30 && oldestSeqId != null

        // The dirty flag and the new cells are both set on Main, flag first.
        withContext(Dispatchers.Main) {
            cellsDirty = true
            setVisibleCells(displayCells)
        }

        chatRepository.markAllRead()
        scheduleImageFetch(displayCells)

        // This job is not awaited, and its failures are not caught by the runCatching above.
        viewModelScope.launch(Dispatchers.IO) {
            fetchImageGenCards()
        }
    }.onFailure {
        if (it is CancellationException) throw it
        replaceErrorFlow.emit("加载消息失败")
    }
}
