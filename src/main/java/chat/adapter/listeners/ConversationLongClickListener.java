/*
 * Opens the bubble action menu when a chat bubble is long-pressed, but only outside selection mode
 * and only for bubbles the adapter lets be selected.
 */
package chat.adapter.listeners;

import android.view.View;

import app.chat.bubble.Bubble;
import app.ui.callbacks.BubbleActionMenus;

import com.soltarex.somo.feature.chat.ui.adapter.ConversationAdapter;

public final class ConversationLongClickListener implements View.OnLongClickListener {
    public final ConversationAdapter adapter;
    public final Bubble item;
    public final View itemView;

    public ConversationLongClickListener(ConversationAdapter conversationAdapter, Bubble bubble, View view) {
        this.adapter = conversationAdapter;
        this.item = bubble;
        this.itemView = view;
    }

    @Override // android.view.View.OnLongClickListener
    public final boolean onLongClick(View view) {
        ConversationAdapter adapter = this.adapter;
        if (!adapter.getSelectionState().getActive()) {
            Bubble item = this.item;
            if (adapter.canSelectCell(item.getId())) {
                // Held holders are released before the menu opens. The job returned by
                // showBubbleActionMenu is kept on the adapter, and the menu's delete action is
                // ConversationItemAction2 kind 1.
                adapter.releaseAllHolders();
                adapter.setAnimationJob(BubbleActionMenus.showBubbleActionMenu(this.itemView, null, new ConversationItemAction2(adapter, item, 1), null));
                return true;
            }
        }
        // Returning false leaves the long press unconsumed, so other handling can still see it.
        return false;
    }
}
