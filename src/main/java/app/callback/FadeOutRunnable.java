/*
 * Finishes a bus suspend or a release for one player state holder on the player handler, then
 * passes the caller's callback to that holder's state dispatcher, so the callback runs only after
 * the player work is done. kind 0 pauses; any other kind releases.
 */
package app.callback;

import kotlin.jvm.functions.Function0;

public final class FadeOutRunnable implements Runnable {
    public final int kind;
    public final MindfulnessBgmPlayer2 player;
    public final Function0 callback;

    public FadeOutRunnable(MindfulnessBgmPlayer2 holder, Function0 callback, int kind) {
        this.kind = kind;
        this.player = holder;
        this.callback = callback;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 0: {
                MindfulnessBgmPlayer2 holder = this.player;
                holder.cancelFade();
                holder.pausePlayer();
                holder.publishAudible();
                // The pause path leaves queued start callbacks in place, so a later resume can
                // still report them as started.
                holder.stateDispatcher.invoke(this.callback);
                return;
            }
            default: {
                MindfulnessBgmPlayer2 holder = this.player;
                holder.releasePlayer();
                // The release path fails every queued start callback before the caller's callback
                // is dispatched.
                holder.dispatchIntents(false);
                holder.stateDispatcher.invoke(this.callback);
                return;
            }
        }
    }
}
