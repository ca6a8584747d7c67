/*
 * Performs one of two deferred scrolls on the conversation list, chosen by which constructor built
 * the runnable. Mode 0 finds the first image generation item whose message timestamp matches,
 * centres it, and 300 ms later posts a DelayedAlphaRunnable for that index. Mode 1 treats
 * timestamp as a scroll generation and scrolls to the bottom only if no newer request has replaced
 * it.
 */
package app.chat3;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.ListAdapter;

import app.chat.bubble.Bubble;
import app.chat.bubble.ImageGenerationItem;

import com.soltarex.somo.feature.chat.databinding.ActivityChatConversationBinding;
import com.soltarex.somo.feature.chat.ui.ConversationActivity;

import java.util.Iterator;

public final class ScrollToMessageRunnable implements Runnable {
    public final int mode;
    public final long timestamp;
    public final ConversationActivity activity;

    /**
     * Putting timestamp first selects mode 1; the (activity, timestamp) constructor selects mode
     * 0.
     */
    public ScrollToMessageRunnable(long timestamp, ConversationActivity activity) {
        this.mode = 1;
        this.timestamp = timestamp;
        this.activity = activity;
    }

    @Override
    public void run() {
        switch(mode) {
            case 0 -> {
                ConversationActivity activity = this.activity;
                ListAdapter adapter = activity.conversationAdapter;
                Iterable currentList = (adapter == null ? null : adapter).getCurrentList();
                Iterator iterator = currentList.iterator();
                int index = 0;
                while (true) {
                    if (!iterator.hasNext()) {
                        // With no match, index is -1 and nothing scrolls.
                        index = -1;
                        break;
                    }
                    Object next = iterator.next();
                    Bubble bubble = (Bubble)next;
                    if (bubble instanceof ImageGenerationItem) {
                        // Items with a null timestamp never match.
                        Long timestamp = ((ImageGenerationItem)bubble).message.timestamp;
                        if (timestamp != null && timestamp.longValue() == this.timestamp) {
                            break;
                        }
                    }
                    index++;
                }
                if (index >= 0) {
                    ActivityChatConversationBinding binding = activity.binding;
                    // Using half the list height as the offset places the item's top at the
                    // vertical middle of the list; for an 1800 px list the offset is 900 px.
                    int centerOffset = (binding == null ? null : binding).rvMessages.getHeight() / 2;
                    ((LinearLayoutManager) activity.layoutManagerLazy.getValue()).scrollToPositionWithOffset(index, centerOffset);
                    ActivityChatConversationBinding laterBinding = activity.binding;
                    (laterBinding == null ? null : laterBinding).rvMessages.postDelayed(new DelayedAlphaRunnable(activity, index, 0), 300);
                }
            }
            default -> {
                ConversationActivity activity = this.activity;
                long generation = activity.scrollGeneration;
                // A mismatch means a newer scroll request has been made, so this one is dropped.
                if (this.timestamp != generation) {
                    break;
                }
                if (activity.getConversationViewModel().greetingShown) {
                    ActivityChatConversationBinding binding = activity.binding;
                    // Only an idle list (state 0) is moved, so an active drag or fling is not
                    // interrupted.
                    if ((binding == null ? null : binding).rvMessages.getScrollState() == 0) {
                        activity.scrollToBottom(false);
                    }
                }
            }
        }
    }

    public ScrollToMessageRunnable(ConversationActivity activity, long timestamp) {
        this.mode = 0;
        this.activity = activity;
        this.timestamp = timestamp;
    }
}
