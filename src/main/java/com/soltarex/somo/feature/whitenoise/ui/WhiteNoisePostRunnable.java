/*
 * Runnable posted to a handler to do deferred work on one of two targets, each cast by kind at run
 * time.
 */
package com.soltarex.somo.feature.whitenoise.ui;

public final class WhiteNoisePostRunnable implements Runnable {
    // 0 refreshes a carousel view, otherwise releases a preview player holder.
    public final int kind;
    public final Object target;

    public WhiteNoisePostRunnable(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0: {
                WhiteNoiseCarouselView view = (WhiteNoiseCarouselView) this.target;
                // Redraws now, then schedules the next frame, keeping the carousel animation
                // going.
                view.invalidate();
                view.scheduleNextFrame();
                return;
            }
            default:
                ((WhiteNoiseCatalogPreviewPlayerHolder) this.target).releasePlayer(true);
                return;
        }
    }
}
