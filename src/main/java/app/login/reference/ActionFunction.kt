package app.login.reference

import androidx.lifecycle.viewModelScope
import app.lane.ConfigProvider
import chat.bubble.BubbleDeletionSnapshotFactory
import com.soltarex.somo.feature.chat.ui.ConversationActivity
import com.soltarex.somo.feature.chat.ui.adapter.viewholder.WhiteNoiseComponentViewHolder
import com.soltarex.somo.feature.login.viewmodel.LoginRouterViewModel
import com.soltarex.somo.feature.login.viewmodel.SmsLoginViewModel
import kotlin.jvm.internal.FunctionReferenceImpl
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import mindfulness.WishSubmitter

/**
 * Bound function reference shared by several call sites; [kind] selects the target.
 */
class ActionFunction(
    arity: Int,
    boundReceiver: Any?,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int,
    val kind: Int
) : FunctionReferenceImpl(arity, boundReceiver, owner, name, signature, flags), () -> Any? {

    override fun invoke(): Any? {
        // The receiver cast must match the kind or a ClassCastException is thrown. Only kind 2 and
        // the fallback return a value; the rest return Unit.
        when (kind) {
            0 -> {
                (receiver as LoginRouterViewModel).retry()
                return Unit
            }
            1 -> {
                WishSubmitter.notifyIfOpen(receiver as WishSubmitter)
                return Unit
            }
            2 -> {
                return (receiver as ConfigProvider).config
            }
            3 -> {
                val activity = receiver as ConversationActivity
                // Pushes the adapter's current list first so the selection is read against the
                // messages on screen.
                activity.selectionViewModel.updateMessages(activity.conversationAdapter.currentList)
                val selectionViewModel = activity.selectionViewModel
                val selectedItems = selectionViewModel.selectedItems
                val uiState = selectionViewModel.uiState
                // Deletion needs an active, confirmed, not yet consumed, non-empty selection; any
                // other state does nothing.
                val snapshots = if (uiState.value.isActive &&
                    uiState.value.isConfirmed &&
                    !uiState.value.isConsumed &&
                    selectedItems.isNotEmpty()
                ) {
                    val result = BubbleDeletionSnapshotFactory.create(
                        selectedItems.values.map { it.uuid }.toSet()
                    )
                    // Mark the confirmed selection as consumed so it is handled only once.
                    selectionViewModel._uiState.value = uiState.value.copy(isConsumed = true)
                    result
                } else {
                    null
                }
                if (snapshots != null) {
                    activity.conversationViewModel.startSessionLoad { deleteMessages(snapshots) }
                }
                return Unit
            }
            4 -> {
                (receiver as LoginRouterViewModel).retry()
                return Unit
            }
            5 -> {
                (receiver as SmsLoginViewModel)._uiState.update { it.copy(isLoggingIn = false) }
                return Unit
            }
            6 -> {
                val viewModel = receiver as SmsLoginViewModel
                val uiState = viewModel._uiState
                val state = uiState.value
                // The flag is set before the coroutine starts, so a repeated call is ignored while
                // a send is in flight. sendCode gets the snapshot from before that update; country
                // code 86 becomes "+86".
                if (!state.isSendingCode) {
                    val dialCode = "+${state.countryCode}"
                    uiState.update { it.copy(isSendingCode = true) }
                    viewModel.viewModelScope.launch {
                        viewModel.sendCode(dialCode, state)
                    }
                }
                return Unit
            }
            else -> {
                return (receiver as WhiteNoiseComponentViewHolder).currentState()
            }
        }
    }
}
