/*
 * Runs deferred work for the stone-collection view, chosen by an integer code. Code 0 plays the
 * entrance animation and then calls loadMoreIfNearEnd. Any other code runs the elements' appear
 * animation. The stored target view is not read in run.
 */
package app.mindfulness3;

import android.view.View;
import android.view.ViewGroup;

import com.soltarex.somo.feature.history.mindfulness.views.MindfulnessStoneCollectionRootView;

public final class StoneCollectionPostLayoutRunnable implements Runnable {

    public final int action;
    public final View target;
    public final MindfulnessStoneCollectionRootView rootView;

    public StoneCollectionPostLayoutRunnable(ViewGroup viewGroup, MindfulnessStoneCollectionRootView mindfulnessStoneCollectionRootView, int i) {
        this.action = i;
        this.target = viewGroup;
        this.rootView = mindfulnessStoneCollectionRootView;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.action) {
            case 0:
                MindfulnessStoneCollectionRootView view = this.rootView;
                view.playEntranceAnimation();
                // Gets the recycler through the getter at the moment run executes, after the
                // entrance animation has started.
                MindfulnessStoneCollectionRootView.loadMoreIfNearEnd(view, view.getRecyclerView());
                return;
            default:
                MindfulnessStoneCollectionRootView.runElementsAppearAnimation(this.rootView);
                return;
        }
    }
}
