package app.ui.callbacks;

/**
 * ProgressTicker's tick (its branch of the posted-callback dispatcher): updates the progress and
 * reposts itself every 350 ms while the ticker is running.
 */
public final class ProgressTickRunnable implements Runnable {
    public final ProgressTicker ticker;

    public ProgressTickRunnable(ProgressTicker progressTicker) {
        this.ticker = progressTicker;
    }

    @Override
    public final void run() {
        ProgressTicker progressTicker = this.ticker;
        progressTicker.updateProgress();
        // Checked after updating, so one last update happens after running turns false.
        if (progressTicker.running) {
            progressTicker.handler.postDelayed(this, 350L);
        }
    }
}
