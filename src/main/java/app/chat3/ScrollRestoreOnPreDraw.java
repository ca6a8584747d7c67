/*
 * One-shot pre-draw listener that scrolls the message list to its end for the request stamped
 * anchorTimestamp. It then puts back the item animator the activity set aside and schedules a
 * follow-up ScrollRetryRunnable after 100 ms.
 */
package app.chat3;

import android.view.ViewTreeObserver;

import androidx.recyclerview.widget.RecyclerView;

import com.soltarex.somo.feature.chat.ui.ConversationActivity;

/**
 * 预绘制时把列表滚动到底部，恢复暂存的 ItemAnimator，并安排一次延迟重试。
 */
public final class ScrollRestoreOnPreDraw implements ViewTreeObserver.OnPreDrawListener {
    public final RecyclerView recyclerView;
    public final ConversationActivity activity;
    public final long anchorTimestamp;

    public ScrollRestoreOnPreDraw(RecyclerView recyclerView, ConversationActivity activity, long anchorTimestamp) {
        this.recyclerView = recyclerView;
        this.activity = activity;
        this.anchorTimestamp = anchorTimestamp;
    }

    @Override
    public final boolean onPreDraw() {
        // Removed first, so the work runs on one frame only, even when the check below returns
        // early.
        recyclerView.getViewTreeObserver().removeOnPreDrawListener(this);
        activity.pendingPreDraw = null;
        // A newer request superseded this one.
        if (anchorTimestamp != activity.requestTime) {
            return true;
        }
        int range = recyclerView.computeVerticalScrollRange();
        int toDelta2 = range - recyclerView.computeVerticalScrollExtent();
        int current = recyclerView.computeVerticalScrollOffset();
        // Example: range 5000 and extent 1200 give a maximum offset of 3800, so at offset 3500 the
        // list scrolls by 300. A value at or below zero means the content fits and nothing
        // scrolls.
        if (toDelta2 > 0) {
            int delta = toDelta2 - current;
            if (delta > 0) {
                recyclerView.scrollBy(0, delta);
            }
        }
        if (activity.savedItemAnimator != null) {
            recyclerView.setItemAnimator(activity.savedItemAnimator);
        }
        activity.savedItemAnimator = null;
        // Receives the range measured before the scroll; the runnable is also stored on the
        // activity.
        ScrollRetryRunnable retry = new ScrollRetryRunnable(activity, anchorTimestamp, recyclerView, range, 0);
        activity.scrollRetryRunnable = retry;
        recyclerView.postDelayed(retry, 100);
        return true;
    }
}
