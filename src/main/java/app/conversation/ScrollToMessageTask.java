/*
 * Scrolls the conversation to the image generation card whose card id equals messageId, then
 * highlights it. The adapter's current list is searched in order, and the match is placed half the
 * list's height below the top. An ItemHighlightTask is posted 300 ms later so that the scroll can
 * be laid out first.
 */
package app.conversation;

import androidx.recyclerview.widget.ListAdapter;

import app.chat.bubble.ImageGenerationItem;
import com.soltarex.somo.feature.chat.databinding.ActivityChatConversationBinding;
import com.soltarex.somo.feature.chat.ui.ConversationActivity;

import java.util.Iterator;

public final class ScrollToMessageTask implements Runnable {
    public final ConversationActivity activity;
    public final long messageId;

    public ScrollToMessageTask(ConversationActivity activity, long messageId) {
        this.activity = activity;
        this.messageId = messageId;
    }

    @Override
    public final void run() {
        // Counts the skipped items, so on a match it equals the item's index in the list.
        int position = 0;
        ConversationActivity conversationActivity = this.activity;
        ListAdapter adapter = conversationActivity.adapter;
        // Only ImageGeneration items can match, and items with a null id never do. If nothing
        // matches, position ends at -1 and the task does nothing.
        Iterator<?> it = adapter.getCurrentList().iterator();
        while (true) {
            if (!it.hasNext()) {
                position = -1;
                break;
            }
            Object item = it.next();
            boolean matches = false;
            if (item instanceof ImageGenerationItem) {
                Long id = ((ImageGenerationItem) item).getMessage().getCardId();
                if (id != null && id.longValue() == this.messageId) {
                    matches = true;
                }
            }
            if (matches) {
                break;
            }
            position++;
        }
        if (position >= 0) {
            ActivityChatConversationBinding binding = conversationActivity.binding;
            // For example, a 1200 px list places the card's top edge 600 px from the top.
            int height = binding.rvMessages.getHeight() / 2;
            conversationActivity.getLayoutManager().scrollToPositionWithOffset(position, height);
            conversationActivity.binding.rvMessages.postDelayed(new ItemHighlightTask(conversationActivity, position), 300);
        }
    }
}
