/*
 * Loads one detail record through the repository of the shared DorleRaViewModel, collapses the
 * returned card details, stores them in its uiState, then asks it to preload live photos. On
 * failure it stores an error text and offers a ShowError event with the default message. The
 * action keeps no state of its own.
 */
package com.soltarex.somo.feature.history.viewmodel

import android.util.Log
import com.soltarex.somo.feature.history.data.model.DorleRaModel
import kotlinx.coroutines.flow.update

/**
 * 详情页网络加载：结果经 [DorleRaModel.collapseToLatestTry] 收敛后写入状态，并预加载 LivePhoto 视频。
 * 失败时写入错误信息并发送 [UiEvent.ShowError]。
 */
internal class LoadDorleRaAction(
    private val viewModel: DorleRaViewModel
) {

    private object DetailLabelFormatter {
        operator fun invoke(model: DorleRaModel): String {
            return "(isTry=${model.isTryCard},isReplace=${model.isReplaceImage})"
        }
    }

    suspend operator fun invoke() {
        viewModel.repository.loadDorleRa(viewModel.cardId, viewModel.eventId)
            .onSuccess { response ->
                val collapsed = DorleRaModel.collapseToLatestTry(response.cardDetails)
                // The count is logged only when collapsing dropped entries; for example, 5 details
                // collapsing to 3 logs "5 -> 3".
                if (collapsed.size != response.cardDetails.size) {
                    Log.d(
                        "DorleRaVM",
                        "network collapse: ${response.cardDetails.size} -> ${collapsed.size}"
                    )
                }
                Log.d("ReplaceImgFlow",
                    "[detail.init.network] final=${collapsed.joinToString(",") { DetailLabelFormatter(it) }}")
                viewModel.uiState.update {
                    it.copy(
                        isLoading = false,
                        detailList = response.copy(cardDetails = collapsed),
                        error = null
                    )
                }
                // Runs only after the state already holds the collapsed list.
                viewModel.preloadAllLivePhotos()
            }.onFailure { e ->
                Log.e("DorleRaVM", "loadDorleRa failed", e)
                viewModel.uiState.update {
                    it.copy(isLoading = false, error = "加载失败，请检查网络后重试")
                }
                // trySend does not suspend, and its result is ignored, so a send that cannot be
                // delivered is not retried; the error text in the state remains.
                viewModel.eventChannel.trySend(UiEvent.ShowError())
            }
    }
}
