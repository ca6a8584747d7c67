/*
 * Re-runs MindfulnessReviewPage with a new Composer, passing the timeline item, index, enabled
 * flag, activity, launcher, three callbacks and the label map that were captured when the object
 * was made. The result is always Unit.
 */
package app.emotion.detail;

import android.app.Activity;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import app.history.bracelet.MindfulnessTimelineItem;
import app.mindfulness.launcher.MindfulnessLauncher;

import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ComposableStateRenderer implements Function2 {
    public final MindfulnessTimelineItem timelineState;
    public final MindfulnessLauncher handler;
    public final Function1 onDismiss;
    public final int index;
    public final Activity activity;
    public final Function1 onSelect;
    public final boolean enabled;
    public final Function0 onRetry;
    public final Map labels;
    /**
     * The changed flags from the first composition; invoke sets their lowest bit before passing
     * them on.
     */
    public final int changedFlags;

    public ComposableStateRenderer(MindfulnessTimelineItem timelineState, int index, boolean enabled,
            Activity activity, MindfulnessLauncher handler, Function1 onSelect, Function0 onRetry,
            Function1 onDismiss, Map labels, int changedFlags) {
        this.timelineState = timelineState;
        this.index = index;
        this.enabled = enabled;
        this.activity = activity;
        this.handler = handler;
        this.onSelect = onSelect;
        this.onRetry = onRetry;
        this.onDismiss = onDismiss;
        this.labels = labels;
        this.changedFlags = changedFlags;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
        // Arguments go out in the same order as the constructor took them, with the Composer and
        // updated flags last.
        MindfulnessReviewPageKt.MindfulnessReviewPage(this.timelineState, this.index, this.enabled,
                this.activity, this.handler, this.onSelect, this.onRetry, this.onDismiss,
                this.labels, composer, updateChangedFlags);
        return Unit.INSTANCE;
    }
}
