/*
 * Briefly dims one message row in the conversation list, then brings it back. Kind 0 starts a 150
 * ms fade to half opacity and posts a kind 1 instance on the same list. Kind 1 looks the row up
 * again and resets its alpha to 1.
 */
package app.chat3;

import android.view.View;
import android.view.ViewPropertyAnimator;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomappbar.a_2;
import com.soltarex.somo.feature.chat.databinding.ActivityChatConversationBinding;
import com.soltarex.somo.feature.chat.ui.ConversationActivity;

// kind 0 dims the row and schedules kind 1, which restores full opacity after 800 ms
public final class DelayedAlphaRunnable implements Runnable {
	public final int kind;
	public final ConversationActivity activity;
	/**
	 * Adapter position of the row in rvMessages; each run resolves it to a view holder again.
	 */
	public final int position;

	public DelayedAlphaRunnable(ConversationActivity activity, int position, int kind) {
		this.kind = kind;
		this.activity = activity;
		this.position = position;
	}

	@Override
	public final void run() {
		ActivityChatConversationBinding binding;
		switch (kind) {
			default:
				binding = activity.binding;
				// Returns null when the row is not laid out at that moment, for example when it is
				// scrolled off screen, and then nothing is restored.
				RecyclerView.ViewHolder vh = (binding != null ? binding.rvMessages : null).findViewHolderForAdapterPosition(position);
				View view = vh != null ? vh.itemView : null;
				if (view != null) {
					view.setAlpha(1.0f);
				}
				break;
			case 0:
				ConversationActivity activity = this.activity;
				ActivityChatConversationBinding binding2 = activity.binding;
				ViewPropertyAnimator viewPropertyAnimatorWithEndAction = null;
				RecyclerView.ViewHolder vh2 = (binding2 != null ? binding2.rvMessages : null).findViewHolderForAdapterPosition(position);
				View itemView = vh2 != null ? vh2.itemView : null;
				if (itemView != null) {
					viewPropertyAnimatorWithEndAction = itemView.animate().alpha(0.5f).setDuration(150L).withEndAction(new a_2(itemView, 2));
				}
				if (viewPropertyAnimatorWithEndAction != null) {
					viewPropertyAnimatorWithEndAction.start();
				}
				ActivityChatConversationBinding binding3 = activity.binding;
				(binding3 != null ? binding3 : null).rvMessages.postDelayed(new DelayedAlphaRunnable(activity, position, 1), 800L);
				break;
		}
	}
}
