/*
 * Moves the filter header's indicator when run executes. The header view is held by reference and
 * used at that point. All three branches read initMarker and call moveIndicator(false), so the
 * action code does not change what run does.
 */
package app.mindfulness3;

import com.soltarex.somo.feature.history.mindfulness.views.MindfulnessTimelineFilterHeaderView;

public final class TimelineFilterHeaderRunnable implements Runnable {

    public final int action;
    public final MindfulnessTimelineFilterHeaderView headerView;

    public TimelineFilterHeaderRunnable(MindfulnessTimelineFilterHeaderView mindfulnessTimelineFilterHeaderView, int i) {
        this.action = i;
        this.headerView = mindfulnessTimelineFilterHeaderView;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int i = this.action;
        MindfulnessTimelineFilterHeaderView view = this.headerView;
        switch (i) {
            case 0: {
                int marker = MindfulnessTimelineFilterHeaderView.initMarker;
                // false is passed here and in the other two branches.
                view.moveIndicator(false);
                return;
            }
            case 1: {
                int marker = MindfulnessTimelineFilterHeaderView.initMarker;
                view.moveIndicator(false);
                return;
            }
            default: {
                int marker = MindfulnessTimelineFilterHeaderView.initMarker;
                view.moveIndicator(false);
                return;
            }
        }
    }
}
