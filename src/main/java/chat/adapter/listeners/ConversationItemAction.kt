/*
 * Dispatches a bubble id by a fixed action type. Type 0 forwards a tap unless selection is active;
 * any other type rebinds that bubble's visible selection layout.
 */
package chat.adapter.listeners

import com.soltarex.somo.feature.chat.ui.adapter.ConversationAdapter

class ConversationItemAction(
    private val adapter: ConversationAdapter,
    private val actionType: Int
) : (String) -> Unit {

    override fun invoke(bubbleId: String) {
        when (actionType) {
            0 -> {
                // Forward the tap unless selection is active
                if (!adapter.selectionState.active) {
                    adapter.onBubbleTapAction.invoke(bubbleId)
                }
            }
            else -> {
                // Rebind the visible cell of the matching item
                val list = adapter.currentList
                val position = list.indexOfFirst { it.id == bubbleId }
                val holder = adapter.recyclerView?.findViewHolderForAdapterPosition(position)
                // A missing id gives position -1, and an off-screen cell gives a null holder;
                // either skips the rebind.
                if (holder != null && position >= 0) {
                    adapter.bindSelectionLayout(holder, adapter.currentList[position])
                }
            }
        }
    }
}
