/*
 * Loads the card's detail list through the view model's repository and writes the outcome into its
 * UI state. On failure it clears loading, sets an error message and passes a ShowError event to
 * the event channel. On success it collapses the retries, stores the list, then starts image
 * prefetch and the detail load.
 */
package dorlera

import android.util.Log
import com.soltarex.somo.feature.history.data.model.DorleRaModel
import com.soltarex.somo.feature.history.viewmodel.DorleRaViewModel
import kotlinx.coroutines.flow.update

/**
 * 从网络拉取当前卡的详情列表并折叠重试历史，成功后触发图片预取与后续加载。
 */
internal class LoadDorleRaAction(private val viewModel: DorleRaViewModel) {

    suspend fun run() {
        viewModel.repository.loadDorleRa(viewModel.cardId, viewModel.eventId)
            .onFailure { e ->
                Log.e("DorleRaVM", "loadDorleRa failed", e)
                viewModel.uiState.update { it.copy(isLoading = false, error = "加载失败，请检查网络后重试") }
                viewModel.eventChannel.n(ShowError())
            }.onSuccess { rawList ->
                val collapsed = DorleRaModel.collapseToLatestTry(rawList.cardDetails)
                // Logged only when collapsing removed entries.
                if (collapsed.size != rawList.cardDetails.size) {
                    Log.d("DorleRaVM", "network collapse: ${rawList.cardDetails.size} -> ${collapsed.size}")
                }
                val merged = rawList.copy(cardDetails = collapsed)
                viewModel.uiState.update { it.copy(isLoading = false, detailList = merged, error = null) }
                viewModel.prefetchImages()
                viewModel.loadDetailList()
            }
    }
}
