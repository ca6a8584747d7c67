/*
 * Settles progressive AI replies once the list is stable. On each pre-draw it waits until the
 * RecyclerView has no layout request, no pending adapter update and no layout suppression. It then
 * calls the adapter's removePreDrawListener and scans the current list. Any AiReplyItem or
 * MindfulnessComponentItem still marked AI_REPLY_PROGRESSIVE whose row is off screen is moved to
 * STATE_UPDATE and its holder is released. For an AiReplyItem, the settle report is also posted.
 */
package chat.adapter.listeners;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

import androidx.recyclerview.widget.RecyclerView;

import app.chat.bubble.AiReplyItem;
import app.chat.bubble.Bubble;
import app.chat.bubble.ChatUpdateReason;
import app.chat.bubble.MindfulnessComponentItem;

import com.soltarex.somo.feature.chat.ui.adapter.ConversationAdapter;

import java.util.Iterator;

import kotlin.collections.CollectionsKt;

public final class PreDrawVisibilityListener implements ViewTreeObserver.OnPreDrawListener {
    public final ConversationAdapter adapter;
    public final RecyclerView recyclerView;

    public PreDrawVisibilityListener(RecyclerView recyclerView, ConversationAdapter adapter) {
        this.recyclerView = recyclerView;
        this.adapter = adapter;
    }

    @Override // android.view.ViewTreeObserver.OnPreDrawListener
    public final boolean onPreDraw() {
        final RecyclerView recyclerView = this.recyclerView;
        // While any of these hold, nothing changes and the listener is not removed, so the check
        // repeats on the next frame.
        if (!recyclerView.isLayoutRequested() && !recyclerView.hasPendingAdapterUpdates() && !recyclerView.isLayoutSuppressed()) {
            final ConversationAdapter conversationAdapter = this.adapter;
            conversationAdapter.removePreDrawListener(recyclerView);
            Iterator<Bubble> it = conversationAdapter.getCurrentList().iterator();
            // i is the index in the current list and is used as the adapter position, so the two
            // must line up.
            int i = 0;
            while (it.hasNext()) {
                if (i < 0) {
                    CollectionsKt.throwIndexOverflow();
                    throw null;
                }
                final Bubble bubble = it.next();
                if (((bubble instanceof AiReplyItem) || (bubble instanceof MindfulnessComponentItem)) && bubble.getAppearanceContext() == ChatUpdateReason.AI_REPLY_PROGRESSIVE) {
                    // A row that is not currently laid out has no holder, and the check below
                    // treats that as off screen.
                    final RecyclerView.ViewHolder findViewHolderForAdapterPosition = recyclerView.findViewHolderForAdapterPosition(i);
                    // Progressive replies that are off screen are switched to a plain state update
                    if (findViewHolderForAdapterPosition == null || !findViewHolderForAdapterPosition.itemView.getGlobalVisibleRect(new Rect())) {
                        bubble.setAppearanceContext(ChatUpdateReason.STATE_UPDATE);
                        if (findViewHolderForAdapterPosition != null) {
                            conversationAdapter.releaseHolder(findViewHolderForAdapterPosition);
                        }
                        if (bubble instanceof AiReplyItem) {
                            final String itemId = ((AiReplyItem) bubble).getId();
                            View view = conversationAdapter.getRecyclerView();
                            if (view != null) {
                                // Posting defers reportAIReplySettled until after this pre-draw
                                // pass; if getRecyclerView returns null, no report is made.
                                view.post(() -> conversationAdapter.reportAIReplySettled(itemId));
                            }
                        }
                    }
                }
                i++;
            }
        }
        // Always true, so the current frame is drawn whatever the scan found.
        return true;
    }
}
