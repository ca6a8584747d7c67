/*
 * Draw listener that schedules a first-draw task on the container on any frame where the embedded
 * overlay is visible.
 */
package mindfulness;

import android.view.ViewTreeObserver;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.soltarex.somo.feature.mindfulness.databinding.ActivityMindfulnessWebviewBinding;

import org.jetbrains.annotations.NotNull;

public final class OverlayDrawListener implements ViewTreeObserver.OnDrawListener {
    @NotNull
    public final MindfulnessOverlayHost host;
    @NotNull
    public final ActivityMindfulnessWebviewBinding binding;
    @NotNull
    public final ConstraintLayout container;

    public OverlayDrawListener(@NotNull MindfulnessOverlayHost host, @NotNull ActivityMindfulnessWebviewBinding binding, @NotNull ConstraintLayout container) {
        super();
        this.host = host;
        this.binding = binding;
        this.container = container;
    }

    @Override
    public final void onDraw() {
        // The null check keeps at most one pending task; action 8 resets loadingTimeoutTask to
        // null when it runs, so a later visible frame may schedule again.
        if (this.host.loadingTimeoutTask == null && this.host.isEmbeddedVisible(this.binding)) {
            OverlayTimeoutTask task = new OverlayTimeoutTask(this.host, this.binding, 8);
            // The task is stored on the host before it is posted, so frames drawn before it runs
            // see it and skip.
            this.host.loadingTimeoutTask = task;
            this.container.post(task);
        }

    }
}
