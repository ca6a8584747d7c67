/*
 * Runnable queued as an animation end action. It compares the generation and index it captured
 * against the holder, so a run from an older round, or from any chip before the last, leaves
 * exposureScheduled as it is.
 */
package peldeza.anim;

import com.soltarex.somo.feature.chat.chatentry.viewholder.PeldeZaViewHolder;

public final class ChipBusyReset implements Runnable {
    public final long generation;
    public final PeldeZaViewHolder holder;
    public final int index;
    public final int lastIndex;

    public ChipBusyReset(long generation, PeldeZaViewHolder holder, int index, int lastIndex) {
        this.generation = generation;
        this.holder = holder;
        this.index = index;
        this.lastIndex = lastIndex;
    }

    @Override
    public final void run() {
        // Only the final chip of the current round clears the flag
        if (this.generation == this.holder.generation && this.index == this.lastIndex) {
            this.holder.exposureScheduled = false;
        }
    }
}
