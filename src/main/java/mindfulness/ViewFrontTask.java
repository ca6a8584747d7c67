/*
 * Runnable that raises the host's placeholder background above its siblings; action 0 also resets
 * the view's horizontal translation to 0 first. Each step reads host.binding afresh and does
 * nothing when the binding or the placeholder view is null.
 */
package mindfulness;

import android.view.View;

import com.soltarex.somo.feature.mindfulness.databinding.ActivityMindfulnessWebviewBinding;

import org.jetbrains.annotations.NotNull;

public final class ViewFrontTask implements Runnable {
    /**
     * 0 resets the translation and then raises the view; 1 and any other value only raise it, so
     * those two branches do the same thing.
     */
    public final int action;
    @NotNull
    public final MindfulnessOverlayHost host;

    public ViewFrontTask(@NotNull MindfulnessOverlayHost host, int action) {
        super();
        this.action = action;
        this.host = host;
    }

    @Override
    public final void run() {
        switch (this.action) {
            case 0: {
                ActivityMindfulnessWebviewBinding binding = this.host.binding;
                if (binding != null) {
                    // Translation is cleared before bringToFront, so the view returns to its
                    // laid-out position as it moves to the top of the drawing order.
                    View background = binding.placeholderBackground;
                    if (background != null) {
                        background.setTranslationX(0.0F);
                    }
                }

                // host.binding is read again here, and the raise is skipped if it is now null.
                binding = this.host.binding;
                if (binding != null) {
                    View background = binding.placeholderBackground;
                    if (background != null) {
                        background.bringToFront();
                    }
                }
                return;
            }
            case 1: {
                ActivityMindfulnessWebviewBinding binding = this.host.binding;
                if (binding != null) {
                    View background = binding.placeholderBackground;
                    if (background != null) {
                        background.bringToFront();
                    }
                }
                return;
            }
            default: {
                ActivityMindfulnessWebviewBinding binding = this.host.binding;
                if (binding != null) {
                    View background = binding.placeholderBackground;
                    if (background != null) {
                        background.bringToFront();
                    }
                }
                return;
            }
        }
    }
}
