/*
 * Keeps one view together with the animation state around it, and resetView returns that view to
 * its resting look at once.
 */
package app.ui.callbacks;

import android.view.View;

public final class ViewAnimationHolder {
    public String label;
    public boolean visible;
    public final View view;
    public int cancelCount;
    public final float translationDistance;
    public Runnable pendingRunnable;

    public ViewAnimationHolder(View view, float translationDistance) {
        this.view = view;
        this.translationDistance = translationDistance;
    }

    public final void resetView() {
        // Counted on every reset; the pending runnable is removed and the running animation
        // cancelled before alpha, offset and scale return to 1, 0 and 1, so nothing queued or in
        // flight overrides the restored values.
        this.cancelCount++;
        Runnable pending = this.pendingRunnable;
        if (pending != null) view.removeCallbacks(pending);
        this.pendingRunnable = null;
        view.animate().cancel();
        view.setAlpha(1f);
        view.setTranslationY(0f);
        view.setScaleX(1f);
        view.setScaleY(1f);
    }
}
