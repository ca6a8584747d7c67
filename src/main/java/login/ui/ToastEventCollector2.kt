/*
 * Forwards SMS login UI events to a toast handler selected by mode; 0 picks ShowToastCollector2.
 */
package login.ui

import com.soltarex.somo.basework.common.ui.toast.SomoToastState
import com.soltarex.somo.feature.login.viewmodel.SmsLoginViewModel
import kotlinx.coroutines.flow.collectLatest

suspend fun ToastEventCollector2(mode: Int, viewModel: SmsLoginViewModel, toastState: SomoToastState) {
    when (mode) {
        // collectLatest cancels an event's unfinished handling when a newer event arrives.
        0 -> viewModel.uiEvent.collectLatest(ShowToastCollector2(toastState))
        else -> viewModel.uiEvent.collectLatest(ToastEventHandler(toastState))
    }
}
