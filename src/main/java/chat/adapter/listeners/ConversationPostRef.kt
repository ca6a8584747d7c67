package chat.adapter.listeners

import com.soltarex.somo.feature.chat.ui.adapter.ConversationAdapter
import com.lorvodex.utils.async.TaskRunnable

class ConversationPostRef(val receiver: ConversationAdapter) : (String) -> Unit {
    override fun invoke(bubbleId: String) {
        val adapter = receiver
        // Deferred through post, and skipped while the adapter has no recyclerView.
        adapter.recyclerView?.post(TaskRunnable(18, adapter, bubbleId))
    }
}
