package solvevel.ui

import android.content.Intent
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.soltarex.somo.basework.common.ui.toast.showCenterToast
import com.soltarex.somo.feature.history.ui.SolveVelActivity
import com.soltarex.somo.feature.history.viewmodel.UiEvent2
import app.review.AppStateHolder

// collectEvents 协程块（collect 收集 UiEvent2）
internal suspend fun SolveVelActivity.collectEvents() {
    // Collection stops below STARTED and restarts when the activity returns to STARTED.
    this@collectEvents.repeatOnLifecycle(Lifecycle.State.STARTED) {
        viewModel.eventFlow.collect { event ->
            when (event) {
                is UiEvent2.NavigateToDetail -> {
                    // The card detail and chat history go through fields on AppStateHolder, and both are set
                    // under one lock before the activity starts. Only the ids travel as extras.
                    synchronized(AppStateHolder.INSTANCE) {
                        AppStateHolder.cardDetail = event.item.cardDetail
                        AppStateHolder.chatHistory = event.item.chatHistory
                    }
                    // setPackage limits this implicit action to this app's own components.
                    val intent = Intent("com.soltarex.somo.action.OPEN_HISTORY_EMOTION_DETAIL").setPackage(packageName)
                    intent.putExtra("extra_card_id", event.cardId)
                    intent.putExtra("extra_event_id", event.eventId)
                    startActivity(intent)
                }
                is UiEvent2.ShowError -> {
                    showCenterToast(this@collectEvents, event.message)
                }
                is UiEvent2.ShowToast -> {
                    showCenterToast(this@collectEvents, event.message)
                }
                // Back opens the settings screen. ClearSelection leaves edit mode and clears the selection.
                UiEvent2.Back -> {
                    val intent = Intent("com.soltarex.somo.action.OPEN_HISTORY_SETTINGS").setPackage(packageName)
                    startActivity(intent)
                }
                UiEvent2.ClearSelection -> {
                    ClearSelectionAction(this@collectEvents)()
                }
                // Dismiss does nothing here.
                UiEvent2.Dismiss -> {}
            }
        }
    }
}
