/*
 * Reacts to values emitted to SolveVelActivity: the kind given at construction picks one branch of
 * emit, which casts the item to the type that flow carries and updates the activity or its
 * collection view. Two branches merge a newly loaded page into the view's current snapshot and
 * drop entries already shown, beads by position and timeline items by id. One branch binds a
 * loaded snapshot or an error state, and one shows a toast for a delete result. Every branch that
 * completes returns Unit.INSTANCE without suspending, and the continuation is not used.
 */
package app.flow;

import app.history.bracelet.MindfulnessBeadModel;
import app.history.bracelet.MindfulnessBraceletPage;
import app.history.bracelet.MindfulnessSnapshot;
import app.history.bracelet.MindfulnessTimelineItem;
import app.history.bracelet.MindfulnessTimelinePage;
import app.mindfulness.coroutines.DeleteFailure;
import app.mindfulness.coroutines.DeleteResult;
import app.mindfulness.coroutines.DeleteSuccess;
import app.mindfulness.coroutines.TimelineEditUiState;
import app.mindfulness3.MindfulnessStoneCollectionHeaderView;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

import com.soltarex.somo.basework.common.ui.toast.SomoCenterToastKt;
import com.soltarex.somo.feature.history.R;
import com.soltarex.somo.feature.history.data.review.ReviewDeletionException;
import com.soltarex.somo.feature.history.mindfulness.views.MindfulnessStoneCollectionRootView;
import com.soltarex.somo.feature.history.mindfulness.widget.content.RefreshTrigger;
import com.soltarex.somo.feature.history.mindfulness.widget.content.WidgetContentRefresher;
import com.soltarex.somo.feature.history.ui.SolveVelActivity;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import kotlin.NoWhenBranchMatchedException;

import kotlin.Result.Failure;
import kotlin.Result;
import kotlin.Unit;

import kotlin.collections.CollectionsKt;

public final class SolveVelFlowCollector
        implements FlowCollector {
    /**
     * Selects the branch in emit: 0 to 8 each handle one flow, and any other value takes the
     * timeline paging branch.
     */
    public final int kind;
    public final SolveVelActivity activity;

    public SolveVelFlowCollector(final SolveVelActivity activity, final int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    /**
     * Called once per emitted item; the cast at the top of each branch throws ClassCastException
     * if the flow carries another type.
     */
    @Override
    public final Object emit(final Object item, final Continuation continuation) {
        switch (kind) {
            case 0: {
                // A Failure value drops the emission, and the view keeps its current beads and
                // header.
                Object result = ((Result) item).value;
                if (!(result instanceof Failure)) {
                    MindfulnessBraceletPage newPage = (MindfulnessBraceletPage) result;
                    MindfulnessStoneCollectionRootView view = activity.collectionView;
                    // A null page count keeps the snapshot's own count. For example, a current
                    // count of 12 with a null page count gives 12.
                    Integer newFocusedDayCount = newPage.focusedDayCount;
                    MindfulnessSnapshot current = view.timelineData;
                    // Without a snapshot on screen there is nothing to merge into, so the page is
                    // discarded.
                    if (current != null) {
                        // Only beads whose position is not shown yet are merged in.
                        List beads = current.beads;
                        HashSet positions = new HashSet(beads.size());
                        for (MindfulnessBeadModel model : (Iterable<MindfulnessBeadModel>) beads) {
                            positions.add(model.position);
                        }
                        Iterable list = newPage.beads;
                        ArrayList list2 = new ArrayList();
                        for (Object model : list) {
                            // Example: shown positions 1, 2 and 3 with page beads at 3, 4 and 5
                            // leave beads 4 and 5 to add.
                            if (!positions.contains(((MindfulnessBeadModel) model).position)) {
                                list2.add(model);
                            }
                        }
                        // If every page bead is already shown, nothing changes, not even the
                        // focused day count or the header.
                        if (!list2.isEmpty()) {
                            // New beads are put ahead of the existing ones, and the whole list is
                            // then ordered by the comparator given to sortedWith.
                            List timelineData = CollectionsKt.sortedWith(CollectionsKt.plus(list2, (Collection) beads), new com.facebook.cache.disk.f(15));
                            view.timelineData = MindfulnessSnapshot.copy(current, null, newFocusedDayCount != null ? newFocusedDayCount.intValue() : current.focusedDayCount, timelineData, null, 0, 0, null, 2013);
                            MindfulnessStoneCollectionHeaderView header = view.profileView;
                            // With no header view, only the stored snapshot is updated.
                            if (header != null) {
                                // The title is rebuilt only when the count changes. Header 12 with
                                // page 13 sets 13 and refreshes the text, while page 12 or null
                                // leaves it alone.
                                if (newFocusedDayCount != null && newFocusedDayCount.intValue() != header.focusedDayCount) {
                                    int count = header.focusedDayCount = newFocusedDayCount;
                                    header.titleView.setText(header.setNickname(count, header.nickname));
                                }
                                // The bracelet always gets the full merged list, not just the
                                // added beads.
                                header.braceletView.setBeads(timelineData);
                            }
                        }
                    }
                }
                return Unit.INSTANCE;
            }
            case 1: {
                // The emitted value is ignored, and each emission only triggers the activity's
                // delayed step, here with 350 against the 800 used after a load in case 6.
                activity.scheduleDelayed(350L);
                return Unit.INSTANCE;
            }
            case 2: {
                // Any emission, whatever its value, makes the view model refresh.
                activity.getViewModel().refresh();
                return Unit.INSTANCE;
            }
            case 3: {
                Map map = (Map) item;
                activity.applySnapshot(null);
                return Unit.INSTANCE;
            }
            case 4: {
                String nickname = (String) item;
                // An empty nickname is skipped, so the view keeps the one it shows.
                if (nickname.length() == 0) return Unit.INSTANCE;
                activity.collectionView.updateNickname(nickname);
                return Unit.INSTANCE;
            }
            case 5: {
                // Handled exactly like case 3.
                Map map = (Map) item;
                activity.applySnapshot(null);
                return Unit.INSTANCE;
            }
            case 6: {
                Result wrapper = (Result) item;
                SolveVelActivity host = activity;
                Object result = wrapper.value;
                // A null cause selects the success branch, where the value is used as the
                // snapshot; any other cause takes the error branch.
                Throwable cause = Result.a(result);
                if (cause == null) {
                    MindfulnessSnapshot snapshot = (MindfulnessSnapshot) result;
                    // The snapshot is stored before the view binds it. Then the skeleton is
                    // hidden, the delayed step is scheduled, the snapshot is applied and a widget
                    // refresh is launched with the MANUAL trigger.
                    host.snapshot = snapshot;
                    host.collectionView.bindTimeline(snapshot, false, null);
                    host.collectionView.setSkeletonVisible(false, true);
                    host.scheduleDelayed(800L);
                    host.applySnapshot(snapshot);
                    WidgetContentRefresher.launchRefresh(host, RefreshTrigger.MANUAL);
                } else {
                    // On error the stored snapshot is cleared and the timeline is bound empty with
                    // its error flag set. Only a ReviewDeletionException passes its message, and
                    // any other cause shows no message.
                    host.snapshot = null;
                    ReviewDeletionException deletionError = null;
                    if (cause instanceof ReviewDeletionException) {
                        deletionError = (ReviewDeletionException) cause;
                    }
                    host.collectionView.bindTimeline(null, true, deletionError != null ? deletionError.getMessage() : null);
                    host.collectionView.setSkeletonVisible(false, true);
                }
                return Unit.INSTANCE;
            }
            case 7: {
                DeleteResult deleteResult = (DeleteResult) item;
                SolveVelActivity host = activity;
                // DeleteSuccess shows the success string, and DeleteFailure shows its own message,
                // or the failure string when that is null. Any other DeleteResult type throws
                // NoWhenBranchMatchedException.
                if (deleteResult instanceof DeleteSuccess) {
                    SomoCenterToastKt.showCenterToast(host, host.getString(R.string.history_delete_success));
                } else if (deleteResult instanceof DeleteFailure) {
                    String message = ((DeleteFailure) deleteResult).message;
                    SomoCenterToastKt.showCenterToast(host, message == null ? host.getString(R.string.history_delete_failed) : message);
                } else {
                    throw new NoWhenBranchMatchedException();
                }
                return Unit.INSTANCE;
            }
            case 8: {
                TimelineEditUiState state = (TimelineEditUiState) item;
                activity.collectionView.applyEditUiState(state);
                return Unit.INSTANCE;
            }
            default: {
                Object obj = ((Result) item).value;
                if (!(obj instanceof Failure)) {
                    // The same Failure and no-snapshot rules as case 0 apply, but for timeline
                    // items.
                    MindfulnessTimelinePage data = (MindfulnessTimelinePage) obj;
                    MindfulnessStoneCollectionRootView view = activity.collectionView;
                    MindfulnessSnapshot current = view.timelineData;
                    if (current != null) {
                        // Only timeline items whose id is not shown yet are appended.
                        List timelineItems = current.timelineItems;
                        HashSet ids = new HashSet(timelineItems.size());
                        for (MindfulnessTimelineItem item1 : (Iterable<MindfulnessTimelineItem>) timelineItems) {
                            ids.add(item1.id);
                        }
                        Iterable items = data.items;
                        ArrayList list2 = new ArrayList();
                        for (Object item2 : items) {
                            // Example: shown ids 7 and 8 with page items 8 and 9 append only item
                            // 9 after the existing items, with no sorting.
                            if (!ids.contains(((MindfulnessTimelineItem) item2).id)) {
                                list2.add(item2);
                            }
                        }
                        // The snapshot is copied even when nothing is new, so currentPage and
                        // totalPage follow the latest page even if all its items were duplicates.
                        view.timelineData = MindfulnessSnapshot.copy(current, null, 0, null, !list2.isEmpty() ? CollectionsKt.plus((Collection) timelineItems, list2) : timelineItems, data.currentPage, data.totalPage, null, 1599);
                        // The list is resubmitted and the state view updated only when items were
                        // added.
                        if (!list2.isEmpty()) {
                            view.submitTimeline();
                            view.updateStateView();
                        }
                    }
                }
                return Unit.INSTANCE;
            }
        }
    }
}
