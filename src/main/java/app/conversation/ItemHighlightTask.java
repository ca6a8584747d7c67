/*
 * Flashes the message row at an adapter position. Its view fades to half opacity over 150 ms, and
 * then ViewFadeTask fades it back over another 150 ms.
 */
package app.conversation;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.soltarex.somo.feature.chat.databinding.ActivityChatConversationBinding;
import com.soltarex.somo.feature.chat.ui.ConversationActivity;

public final class ItemHighlightTask implements Runnable {
    public final ConversationActivity activity;
    public final int position;

    public ItemHighlightTask(ConversationActivity conversationActivity, int position) {
        this.activity = conversationActivity;
        this.position = position;
    }

    @Override
    public final void run() {
        ActivityChatConversationBinding binding = this.activity.binding;
        RecyclerView.ViewHolder holder = binding.rvMessages.findViewHolderForAdapterPosition(this.position);
        if (holder != null) {
            View view = holder.itemView;
            if (view != null) {
                view.animate().alpha(0.5f).setDuration(150).withEndAction(new ViewFadeTask(view, 0)).start();
            }
        }
        // Scheduled even when no holder was found, so 800 ms later an ItemAlphaResetTask still
        // forces opacity 1 on whichever row is then at that position.
        binding.rvMessages.postDelayed(new ItemAlphaResetTask(this.activity, this.position), 800);
    }
}
