package com.soltarex.somo

import chatscroll.ScrollPostTask
import com.soltarex.somo.feature.chat.ui.ConversationActivity

// Kind 14 of UiCallbackDispatcher: no file in the tree constructs it (see UiCallbackDispatcher.kt). Its body stands here verbatim,
// out of the build (uncalled).
private object UiCallbackDispatcherKind14 {
    fun invoke(caseIndex: Int, receiver: Any?, p: Any?): Any? = when (caseIndex) {
        14 -> {
            val c = p as String
            val ac = receiver as ConversationActivity
            ac.inputTextRelay.offerText(c)
            // The list scrolls only when auto-scroll is on and not paused.
            if (ac.autoScrollEnabled && !ac.autoScrollPaused) {
                ac.scrollSignal.trigger(Unit)
                ac.binding.messageList.post(ScrollPostTask(ac, 0))
            }
            Unit
        }
        else -> Unit
    }
}
