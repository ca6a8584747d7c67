/*
 * Suspends until the view model's prefetcher state reaches Success or Failed. It then hands a
 * success result to the view model or marks pre-login as failed in the UI state.
 */
package app.load

import com.soltarex.somo.basework.common.utils.SomoLog
import com.soltarex.somo.feature.login.account.prefetch.PhoneTokenPrefetcher
import com.soltarex.somo.feature.login.viewmodel.OneClickLoginViewModel
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update

/** 等待预取结果的动作。 */
class PrefetchWaitAction(
    private val viewModel: OneClickLoginViewModel,
) {

    suspend fun doAction() {
        val mapStateFlow = viewModel.prefetcher.state
        // If the current value is already Success or Failed, it is returned at once. Otherwise
        // intermediate states are skipped until a terminal one is emitted.
        val finalResult = mapStateFlow.first {
            it is PhoneTokenPrefetcher.PrefetchState.Success ||
            it is PhoneTokenPrefetcher.PrefetchState.Failed
        }
        when (finalResult) {
            is PhoneTokenPrefetcher.PrefetchState.Success -> {
                SomoLog.i("OneClickLoginViewModel", "预取号完成（等待后）")
                viewModel.onPrefetchResult(finalResult.result)
            }
            is PhoneTokenPrefetcher.PrefetchState.Failed -> {
                SomoLog.e("OneClickLoginViewModel", "预取号失败（等待后）: ${finalResult.reason}")
                // Failure clears both token flags, so the screen neither shows token loading nor
                // treats a token as ready.
                viewModel.uiState.update { it.copy(
                    preLoginAllFailed = true,
                    isTokenLoading = false,
                    isTokenReady = false
                ) }
            }
            else -> {}
        }
    }
}
