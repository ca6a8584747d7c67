package com.soltarex.somo

import com.soltarex.somo.feature.chat.viewmodel.ConversationViewModel

// Kind 18 of UiCallbackDispatcher: no file in the tree constructs it (see UiCallbackDispatcher.kt). Its body stands here verbatim,
// out of the build (uncalled).
private object UiCallbackDispatcherKind18 {
    fun invoke(caseIndex: Int, receiver: Any?, p: Any?): Any? = when (caseIndex) {
        18 -> { val message = p as String; (receiver as ConversationViewModel).chatHistoryState.value = message; Unit }
        else -> Unit
    }
}
