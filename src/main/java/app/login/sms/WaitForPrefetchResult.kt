/*
 * Suspends until the prefetcher reaches a final state, then applies it to the one-click login UI
 * state.
 */
package app.login.sms

import com.soltarex.somo.basework.common.utils.SomoLog
import com.soltarex.somo.feature.login.account.prefetch.PhoneTokenPrefetcher
import com.soltarex.somo.feature.login.viewmodel.OneClickLoginViewModel
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update

suspend fun OneClickLoginViewModel.waitForPrefetchResult() {
    // first skips any other states and resumes with the first Success or Failed emission.
    val finalState = prefetcher.state.first { state ->
        state is PhoneTokenPrefetcher.PrefetchState.Success ||
        state is PhoneTokenPrefetcher.PrefetchState.Failed
    }
    when (finalState) {
        is PhoneTokenPrefetcher.PrefetchState.Success -> {
            SomoLog.i("OneClickLoginViewModel", "预取号完成（等待后）")
            // Success is handed to onPrefetchResult rather than updating the state here.
            onPrefetchResult(finalState.result)
        }
        is PhoneTokenPrefetcher.PrefetchState.Failed -> {
            SomoLog.e("OneClickLoginViewModel", "预取号失败（等待后）: ${finalState.reason}")
            // Failure ends token loading with no token and flags that pre-login failed.
            mutableState.update {
                it.copy(
                    isTokenLoading = false,
                    isTokenReady = false,
                    preLoginAllFailed = true
                )
            }
        }
        else -> {}
    }
}
