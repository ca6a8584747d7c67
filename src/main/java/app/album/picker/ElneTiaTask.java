/*
 * Runs one of two view actions on the activity's binding, chosen by mode: 0 shifts the bucket list
 * view, and any other value scrolls the media list back to its first item.
 */
package app.album.picker;

import android.view.View;

import com.soltarex.somo.feature.media_picker.databinding.ActivityElneTiaBinding;
import com.soltarex.somo.feature.media_picker.ui.ElneTiaActivity;

public final class ElneTiaTask implements Runnable {

    public final int mode;
    public final ElneTiaActivity activity;

    public ElneTiaTask(ElneTiaActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                // Moves the bucket list up by its own height
                ActivityElneTiaBinding activityElneTiaBinding = activity.binding;
                View bucketListView = activityElneTiaBinding.bucketListView;
                ActivityElneTiaBinding activityElneTiaBinding2 = activity.binding;
                // getHeight is read when the task runs, so a view not yet laid out reports 0 and
                // stays in place.
                bucketListView.setTranslationY(-activityElneTiaBinding2.bucketListView.getHeight());
                return;
            default:
                ActivityElneTiaBinding activityElneTiaBinding3 = activity.binding;
                activityElneTiaBinding3.mediaRecycleView.scrollToPosition(0);
                return;
        }
    }
}
