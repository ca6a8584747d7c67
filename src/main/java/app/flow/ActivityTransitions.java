/*
 * Static one-call wrappers around recent Android platform APIs: a grapheme-cluster segment finder,
 * a SurfaceView lifecycle mode, a handwriting delegate flag, and per-activity transition
 * overrides. The four override helpers differ only in the activity type and whether they set the
 * open or close transition.
 */
package app.flow;

import android.app.Activity;
import android.text.GraphemeClusterSegmentFinder;
import android.text.SegmentFinder;
import android.text.TextPaint;
import android.view.SurfaceView;
import android.widget.EditText;

import com.soltarex.somo.HistoryActivity;
import com.soltarex.somo.feature.history.ui.SolveVelActivity;

public abstract class ActivityTransitions {
    public static final void doNothing() {
    }

    public static final GraphemeClusterSegmentFinder createGraphemeFinder(CharSequence textSequence, TextPaint textPaint) {
        return new GraphemeClusterSegmentFinder(textSequence, textPaint);
    }

    /**
     * The cast is unchecked, so an object that is not a SegmentFinder throws ClassCastException.
     */
    public static final SegmentFinder castSegmentFinder(Object segmentFinderObj) {
        return (SegmentFinder) segmentFinderObj;
    }

    public static final void enableSurfaceLifecycle(SurfaceView surfaceView) {
        // The surface now lives from attach to detach, so it survives the view being hidden and is
        // released only on detach.
        surfaceView.setSurfaceLifecycle(SurfaceView.SURFACE_LIFECYCLE_FOLLOWS_ATTACHMENT);
    }

    public static final void enableHandwriting(EditText editText) {
        editText.setIsHandwritingDelegate(true);
    }

    /**
     * The enter and exit animation resource ids go straight to the platform and stay in effect for
     * later open transitions of this activity.
     */
    public static final void overrideHistoryOpen(HistoryActivity historyActivity, int enterAnim, int exitAnim) {
        historyActivity.overrideActivityTransition(Activity.OVERRIDE_TRANSITION_OPEN, enterAnim, exitAnim);
    }

    /**
     * Whatever the name says, this sets the close transition; the open transition for
     * SolveVelActivity is set by overrideSolveVelClose.
     */
    public static final void overrideSolveVelOpen(SolveVelActivity solveVelActivity, int enterAnim, int exitAnim) {
        solveVelActivity.overrideActivityTransition(Activity.OVERRIDE_TRANSITION_CLOSE, enterAnim, exitAnim);
    }

    public static final void overrideHistoryClose(HistoryActivity historyActivity, int enterAnim, int exitAnim) {
        historyActivity.overrideActivityTransition(Activity.OVERRIDE_TRANSITION_CLOSE, enterAnim, exitAnim);
    }

    /**
     * Sets the open transition for SolveVelActivity, not the close one.
     */
    public static final void overrideSolveVelClose(SolveVelActivity solveVelActivity, int enterAnim, int exitAnim) {
        solveVelActivity.overrideActivityTransition(Activity.OVERRIDE_TRANSITION_OPEN, enterAnim, exitAnim);
    }
}
