/*
 * Sets the message row at a fixed adapter position back to full opacity; ItemHighlightTask posts
 * it 800 ms after dimming a row. If no view holder is laid out for that position, nothing happens.
 * The position is not looked up again, so a list change in between affects whichever row now sits
 * there.
 */
package app.conversation;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.soltarex.somo.feature.chat.databinding.ActivityChatConversationBinding;
import com.soltarex.somo.feature.chat.ui.ConversationActivity;

public final class ItemAlphaResetTask implements Runnable {
    public final ConversationActivity activity;
    public final int position;

    public ItemAlphaResetTask(ConversationActivity conversationActivity, int position) {
        this.activity = conversationActivity;
        this.position = position;
    }

    @Override
    public final void run() {
        View view;
        ActivityChatConversationBinding binding = this.activity.binding;
        RecyclerView.ViewHolder holder = binding.rvMessages.findViewHolderForAdapterPosition(this.position);
        if (holder != null) {
            view = holder.itemView;
        } else {
            view = null;
        }
        if (view != null) {
            view.setAlpha(1.0f);
        }
    }
}
