/*
 * Keeps a RecyclerView scrolled to its end while its content height settles. Each run compares the
 * current scroll range with the last one seen. If the range moved by more than 1 px, the task
 * scrolls the rest of the way to the bottom and schedules the next attempt, with the new range as
 * the baseline, storing it in the activity's scrollRunnable. This repeats until maxAttempts is
 * reached, and a stable range ends the chain early.
 */
package app.conversation;

import androidx.recyclerview.widget.RecyclerView;

import com.soltarex.somo.feature.chat.ui.ConversationActivity;

public final class ScrollRangeRetryTask implements Runnable {
    public final int attempt;
    public final ConversationActivity activity;
    public final RecyclerView list;
    public final int maxAttempts;
    public final int lastRange;

    public ScrollRangeRetryTask(RecyclerView list, int lastRange, ConversationActivity activity, int attempt, int maxAttempts) {
        this.list = list;
        this.lastRange = lastRange;
        this.activity = activity;
        this.attempt = attempt;
        this.maxAttempts = maxAttempts;
    }

    @Override
    public final void run() {
        RecyclerView recyclerView = this.list;
        if (Math.abs(recyclerView.computeVerticalScrollRange() - this.lastRange) > 1) {
            ConversationActivity conversationActivity = this.activity;
            conversationActivity.getClass();
            int computeVerticalScrollRange = recyclerView.computeVerticalScrollRange();
            int computeVerticalScrollExtent = recyclerView.computeVerticalScrollExtent();
            int computeVerticalScrollOffset = recyclerView.computeVerticalScrollOffset();
            int maxOffset = computeVerticalScrollRange - computeVerticalScrollExtent;
            if (maxOffset > 0) {
                // For example, a range of 3000, an extent of 1000 and an offset of 1800 give a
                // maximum offset of 2000 and a scroll of 200 px.
                int remaining = maxOffset - computeVerticalScrollOffset;
                if (remaining > 0) {
                    recyclerView.scrollBy(0, remaining);
                }
            }
            int nextAttempt = this.attempt + 1;
            int maxAttempts = this.maxAttempts;
            // With maxAttempts 3, a task at attempt 0 schedules attempts 1 and 2, and attempt 2
            // schedules nothing.
            if (nextAttempt < maxAttempts) {
                conversationActivity.scrollRunnable = new ScrollRangeRetryTask(recyclerView, computeVerticalScrollRange, conversationActivity, nextAttempt, maxAttempts);
                long delayMs = 100;
                // The 100 ms delay applies only when nextAttempt is 0, which requires an attempt
                // of -1.
                if (nextAttempt != 0) {
                    delayMs = 150;
                }
                recyclerView.postDelayed(conversationActivity.scrollRunnable, delayMs);
            }
        }
    }
}
