package app.mindfulness3;

import android.view.View;

import com.soltarex.somo.feature.history.mindfulness.views.MindfulnessStoneCollectionRootView;

// Case 0 of ViewActionRunnable, moved here verbatim: no file constructs ViewActionRunnable(view, 0), and its target
// MindfulnessStoneCollectionRootView is out of the build (uncalled; it has no resetShimmerState). Out of the build.
final class ViewActionRunnableKind0 {
    private View view;

    private void run() {
        MindfulnessStoneCollectionRootView.resetShimmerState((MindfulnessStoneCollectionRootView) view);
    }
}
