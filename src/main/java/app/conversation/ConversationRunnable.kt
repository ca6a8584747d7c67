package app.conversation

import com.soltarex.somo.feature.chat.ui.ConversationActivity

class ConversationRunnable(
    val activity: ConversationActivity,
    val index: Int
) : Runnable {
    override fun run() {
        // Index 0 flushes pending image cells. Any other index fades the message out over 150 ms,
        // but only when scrollHideRunnable is exactly false.
        if (index != 0) {
            if (activity.lastScrollable == false) {
                activity.binding.composeScrollToBottom.animate().alpha(0f).setDuration(150).start()
            }
        } else {
            // The first page is laid out by now: a list pinned to its end shows the newest message.
            if (activity.viewModel.pinnedToBottom) {
                activity.scrollToBottom(false)
            }
        }
    }
}
