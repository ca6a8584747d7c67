package app.ui.callbacks;

/**
 * Posted by SelectionActionModeCallback when the system selection mode ends: resets the
 * controller, unless a newer hide runnable has replaced this one meanwhile.
 */
public final class SelectionHideRunnable implements Runnable {
    public final TextSelectionController owner;

    public SelectionHideRunnable(TextSelectionController owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        // Acts only if this instance is still the pending hide runnable. A run that has since
        // been replaced does nothing.
        if (owner.pendingHideRunnable == this) {
            owner.reset();
        }
    }
}
