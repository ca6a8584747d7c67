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
            if (activity.scrollHideRunnable == false) {
                activity.binding.message.animate().alpha(0f).setDuration(150).start()
            }
        } else {
            if (activity.viewModel.pendingImageGenCells.isNotEmpty()) {
                activity.viewModel.flushPendingImageGenCells()
            }
        }
    }
}
