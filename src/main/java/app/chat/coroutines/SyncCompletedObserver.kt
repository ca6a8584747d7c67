/*
 * On each sync-completed signal from the view model's syncStatus, reloads messages and then starts
 * fetching image-generation cards in a separate coroutine.
 */
package app.chat.coroutines

import androidx.lifecycle.viewModelScope
import com.soltarex.somo.feature.chat.viewmodel.ConversationViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

/**
 * 监听同步完成事件：刷新消息后在后台拉取图片生成卡片。
 */
internal class SyncCompletedObserver(
    private val viewModel: ConversationViewModel
) {
    suspend fun observe() {
        viewModel.syncStatus.syncCompletedFlow.collect(SyncCompletedCollector(viewModel))
    }

    private class SyncCompletedCollector(
        private val viewModel: ConversationViewModel
    ) : FlowCollector<Unit> {
        override suspend fun emit(value: Unit) {
            refreshAfterSync()
        }

        private suspend fun refreshAfterSync() {
            viewModel.refreshMessages()
            // refreshMessages has already been awaited at this point. The card fetch is launched
            // on Dispatchers.IO without being awaited, so emit returns right away, and the fetch
            // is cancelled along with viewModelScope.
            viewModel.viewModelScope.launch(Dispatchers.IO) {
                viewModel.fetchImageGenCardsCoroutine()
            }
        }
    }
}
