package login.ui

import androidx.compose.runtime.MutableState
import androidx.lifecycle.viewModelScope
import com.soltarex.somo.feature.login.viewmodel.NicknameViewModel
import kotlinx.coroutines.launch

/** Opcode 0 of [DispatchAction], which no caller constructs (NicknameViewModel.draftNickname is private and it has no submitNickname). */
private object DispatchActionKind0 {
    @Suppress("UNCHECKED_CAST")
    fun invoke(receiver: Any, argument: Any?): Any? {
        // Submits the pending nickname once the flag in the state is cleared
            val receiver = receiver as NicknameViewModel
            val argument = argument as MutableState<Boolean>
            if (!argument.value) {
                val d = receiver.draftNickname
                if (d != null) {
                    // The draft is cleared before the launch so a repeated invocation cannot
                    // submit the same nickname twice.
                    receiver.draftNickname = null
                    receiver.viewModelScope.launch { receiver.submitNickname(d) }
                }
            }
        return Unit
    }
}
