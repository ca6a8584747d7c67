/*
 * Posted to the player handler after an intent change, to run one reconcile pass for the holder.
 */
package app.callback;

public final class PlayerActionRunnable implements Runnable {
    public final int kind;
    public final MindfulnessBgmPlayer2 target;

    public PlayerActionRunnable(MindfulnessBgmPlayer2 holder, int kind) {
        this.kind = kind;
        this.target = holder;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Both kinds run the same reconcile; setMuted posts 0 on mute and 1 on unmute, and
        // onBusResume posts 1.
        switch (this.kind) {
            case 0:
                this.target.reconcile();
                return;
            default:
                this.target.reconcile();
                return;
        }
    }
}
