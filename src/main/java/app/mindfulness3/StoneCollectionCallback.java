/*
 * Passes one argument to a root-view hook chosen by an integer code, casting the argument to the
 * type that hook expects. Codes 0 to 3 forward a timeline item, a nickname string or a bead to a
 * hook that may be null. Any other code applies a timeline filter. It stores the filter on the
 * root view and refreshes the header only if the filter changed. It then resubmits the timeline,
 * updates the state view and schedules the appear animation for the next pre-draw.
 */
package app.mindfulness3;

import androidx.core.view.OneShotPreDrawListener;
import androidx.recyclerview.widget.RecyclerView;

import app.history.bracelet.MindfulnessBeadModel;
import app.history.bracelet.MindfulnessTimelineItem;

import com.soltarex.somo.feature.history.mindfulness.data.MindfulnessTimelineFilter;
import com.soltarex.somo.feature.history.mindfulness.views.MindfulnessStoneCollectionRootView;
import com.soltarex.somo.feature.history.mindfulness.views.MindfulnessTimelineFilterHeaderAdapter;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class StoneCollectionCallback implements Function1 {

    public final int action;
    public final MindfulnessStoneCollectionRootView rootView;

    public StoneCollectionCallback(MindfulnessStoneCollectionRootView mindfulnessStoneCollectionRootView, int i) {
        this.action = i;
        this.rootView = mindfulnessStoneCollectionRootView;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        switch (this.action) {
            case 0:
                // If the argument has the wrong type for the code, this cast throws
                // ClassCastException before the hook is checked.
                MindfulnessTimelineItem mindfulnessTimelineItem = (MindfulnessTimelineItem) obj;
                Function1 function1 = this.rootView.onTimelineItemTap;
                if (function1 != null) {
                    function1.invoke(mindfulnessTimelineItem);
                }
                return Unit.INSTANCE;
            case 1:
                MindfulnessTimelineItem mindfulnessTimelineItem2 = (MindfulnessTimelineItem) obj;
                Function1 function12 = this.rootView.onTimelineItemLongPress;
                if (function12 != null) {
                    function12.invoke(mindfulnessTimelineItem2);
                }
                // Returns Boolean true instead of Unit, whether or not a long-press hook is set.
                return true;
            case 2:
                String str = (String) obj;
                Function1 function13 = this.rootView.onConfirmNickname;
                if (function13 != null) {
                    function13.invoke(str);
                }
                return Unit.INSTANCE;
            case 3:
                MindfulnessBeadModel mindfulnessBeadModel = (MindfulnessBeadModel) obj;
                Function1 function14 = this.rootView.onBeadTap;
                if (function14 != null) {
                    function14.invoke(mindfulnessBeadModel);
                }
                return Unit.INSTANCE;
            default:
                MindfulnessTimelineFilter filter = (MindfulnessTimelineFilter) obj;
                MindfulnessStoneCollectionRootView mindfulnessStoneCollectionRootView = this.rootView;
                // The filter is stored on the root view even when the header already shows it.
                mindfulnessStoneCollectionRootView.timelineFilter = filter;
                MindfulnessTimelineFilterHeaderAdapter mindfulnessTimelineFilterHeaderAdapter = mindfulnessStoneCollectionRootView.filterHeaderAdapter;
                // Header row 0 is rebound only when the adapter exists and its filter differs.
                // Tapping the filter that is already active therefore causes no rebind.
                if (mindfulnessTimelineFilterHeaderAdapter != null && mindfulnessTimelineFilterHeaderAdapter.filter != filter) {
                    mindfulnessTimelineFilterHeaderAdapter.filter = filter;
                    mindfulnessTimelineFilterHeaderAdapter.notifyItemChanged(0);
                }
                // The timeline and the state view are refreshed on every call, even when the
                // filter has not changed.
                mindfulnessStoneCollectionRootView.submitTimeline();
                mindfulnessStoneCollectionRootView.updateStateView();
                // Code 1 of the post-layout runnable runs the appear animation. The pre-draw
                // listener removes itself after it first fires.
                RecyclerView recyclerView = mindfulnessStoneCollectionRootView.recyclerView;
                // Run the appear animation once the list has laid out the filtered items
                OneShotPreDrawListener.add(recyclerView, new StoneCollectionPostLayoutRunnable(recyclerView, mindfulnessStoneCollectionRootView, 1));
                return Unit.INSTANCE;
        }
    }
}
