/*
 * Runs one of two view-model coroutines, chosen by n. n 0 collects the playback store's preference
 * flow, and any other n clears the chrome error after five seconds.
 */
package com.soltarex.somo.feature.whitenoise.ui

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.update

/**
 * 0：持续收集播放存储中的偏好设置；其余：等待 5 秒后把 chrome 的 error 置空。
 */

class WhiteNoisePlayerCoroutine(val viewModel: WhiteNoisePlayerViewModel, val n: Int) {
    suspend fun run() {
        when(n){
            0->{
                // collect suspends as long as the flow stays active, so this branch ends only on
                // completion or cancellation.
                viewModel.playbackStore.prefs.collect(
                    bk.z(viewModel, 2),

                )
            }
            else ->{
                delay(5_000)
                // If the coroutine is cancelled during the delay, the error stays; otherwise only
                // chrome.error is reset.
                viewModel.uiState.update {
                        s ->
                    s.copy(chrome = s.chrome.copy(error = null))
                }
            }

        }
    }
}
