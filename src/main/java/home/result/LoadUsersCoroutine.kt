package home.result

import app.ui.callbacks.WhiteNoiseTask
import com.soltarex.somo.basework.common.BaseViewModel
import com.soltarex.somo.presentation.viewmodel.HomeViewModel
import app.flow2.EventCollector
import app.flow2.GuardedFlow
import kotlin.coroutines.cancellation.CancellationException

suspend fun HomeViewModel.loadUsers() {
    // This state is set before collection starts, so it shows until a result or an error replaces
    // it.
    uiState.value = CookieResultCallback
    try {
        val collector = EventCollector(this, 7)
        GuardedFlow(WhiteNoiseTask(repository, null)).collect(collector)
    } catch (throwable: CancellationException) {
        throw throwable
    } catch (throwable: Exception) {

        // Any other Exception ends up here. It both sets ErrorResult and shows a toast, and a null
        // message becomes "Unknown error".
        uiState.value = ErrorResult(throwable.message ?: "Unknown error")
        sendEvent(BaseViewModel.UiEvent.ShowToast(throwable.message ?: "Unknown error"))
    }
}
