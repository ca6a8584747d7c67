/*
 * Posts the retry action for a bubble id to the recycler view's queue; with no view attached,
 * nothing runs.
 */
package chat.adapter.listeners

import com.soltarex.somo.feature.chat.ui.adapter.ConversationAdapter

class ConversationPostRef(val receiver: ConversationAdapter) : (String) -> Unit {
    override fun invoke(bubbleId: String) {
        val adapter = receiver
        adapter.recyclerView?.post(Runnable { adapter.onRetryAction(bubbleId) })
    }
}
