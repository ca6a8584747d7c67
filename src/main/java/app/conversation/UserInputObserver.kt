/*
 * Rebinds user input rows in place when the view model emits updated user input items, without
 * submitting a new list to the adapter. Each item is matched to a position in the adapter's
 * current list by stableId, and then to the view holder at that position.
 */
package app.conversation

import com.soltarex.somo.feature.chat.ui.ConversationActivity
import com.soltarex.somo.feature.chat.ui.adapter.viewholder.UserInputViewHolder
import app.chat.model.MessageItem
import kotlinx.coroutines.flow.FlowCollector

class UserInputObserver(private val activity: ConversationActivity) {

    suspend fun observe() {
        activity.viewModel.userInput.collect(UserInputHolderUpdater(activity))
    }

    class UserInputHolderUpdater(private val activity: ConversationActivity) : FlowCollector<List<MessageItem.UserInput>> {
        override suspend fun emit(items: List<MessageItem.UserInput>) {
            for (item in items) {
                val adapter = activity.adapter
                val currentList = adapter.currentList
                val pos = currentList.indexOfFirst { it.stableId == item.stableId }
                // Items missing from the current list are skipped, and so are items whose holder
                // is absent or is not a UserInputViewHolder.
                if (pos < 0) continue
                val binding = activity.binding
                val vh = binding.m.findViewHolderForAdapterPosition(pos) as? UserInputViewHolder ?: continue
                vh.bind(item)
            }
        }
    }
}
