/*
 * Keeps a RecyclerView pinned to its end while its content height is still changing, retrying a
 * few times. Each run compares the current scroll range with the range seen by the previous run.
 * If the range moved by more than 1 px, it scrolls the remaining distance and, while attempts
 * remain, posts a successor that stores the new range and is recorded in the activity's
 * pendingScrollRetry.
 */
package app.chat3;

import androidx.recyclerview.widget.RecyclerView;

import com.soltarex.somo.feature.chat.ui.ConversationActivity;

public final class ScrollRetryRunnable implements Runnable {
    public final ConversationActivity activity;
    public final int input;
    public final long requestTime;
    public final RecyclerView recyclerView;
    public final int expectedRange;

    @Override
    public void run() {
        int remaining;
        ConversationActivity activity = this.activity;
        // Cleared first so a chain that stops here leaves no stale runnable in the activity.
        activity.pendingScrollRetry = null;
        int j = 0;
        // A newer scroll request changes scrollGeneration, which ends this chain. A scroll already
        // in progress also ends it.
        if (this.requestTime == activity.scrollGeneration) {
            if (this.recyclerView.getScrollState() == 0) {
                RecyclerView recyclerView = this.recyclerView;
                int computeVerticalScrollRange = recyclerView.computeVerticalScrollRange();
                int expected = this.expectedRange;
                if (Math.abs(computeVerticalScrollRange - expected) > 1) {
                    int computeVerticalScrollRange2 = this.recyclerView.computeVerticalScrollRange();
                    int computeVerticalScrollExtent = this.recyclerView.computeVerticalScrollExtent();
                    int computeVerticalScrollOffset = this.recyclerView.computeVerticalScrollOffset();
                    // Example: range 2000, extent 800 and offset 1000 give maxOffset 1200 and
                    // remaining 200, so the list scrolls down 200 px.
                    int maxOffset = computeVerticalScrollRange2 - computeVerticalScrollExtent;
                    if (maxOffset > 0 && (remaining = maxOffset - computeVerticalScrollOffset) > 0) {
                        this.recyclerView.scrollBy(0, remaining);
                    }
                    int nextAttempt = this.input + 1;
                    // Starting from input 0, runs with input 1 and 2 follow, and input 2 gives
                    // nextAttempt 3, which stops the chain. The delay is 100 ms only when
                    // nextAttempt is 0, otherwise 150 ms.
                    if (nextAttempt < 3) {
                        if (nextAttempt == 0) {
                            j = 100;
                        } else {
                            int attempt = nextAttempt + 0;
                            j = attempt == 0 ? 100 : 150;
                        }
                        activity.pendingScrollRetry = new ScrollRetryRunnable(activity,
                                this.requestTime,
                                this.recyclerView,
                                computeVerticalScrollRange2,
                                nextAttempt);
                        this.recyclerView.postDelayed(activity.pendingScrollRetry, j);
                    }
                }
            }
        }
    }

    public ScrollRetryRunnable(ConversationActivity activity, long requestTime,
            RecyclerView recyclerView,
            int expectedRange,
            int input) {
        this.activity = activity;
        this.requestTime = requestTime;
        this.recyclerView = recyclerView;
        this.expectedRange = expectedRange;
        this.input = input;
    }
}
