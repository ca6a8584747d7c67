/*
 * Delayed start of one chip's entrance animation. If its generation still matches the holder, it
 * drops the chip from the holder's pending callbacks. It then resets the holder when the chip is
 * no longer attached to a window, or otherwise animates the chip to full opacity, natural scale
 * and zero y offset, chaining a ChipBusyReset.
 */
package peldeza.anim;

import android.view.animation.DecelerateInterpolator;

import com.soltarex.somo.feature.chat.chatentry.ui.PeldeZaChipView;
import com.soltarex.somo.feature.chat.chatentry.viewholder.PeldeZaViewHolder;

public final class PeldeZaChipAnimator implements Runnable {
    public final long generation;
    public final PeldeZaViewHolder holder;
    public final PeldeZaChipView chip;
    public final long startDelay;
    public final int index;
    public final int lastIndex;

    public PeldeZaChipAnimator(long generation, PeldeZaViewHolder holder, PeldeZaChipView chip, long startDelay, int index, int lastIndex) {
        this.generation = generation;
        this.holder = holder;
        this.chip = chip;
        this.startDelay = startDelay;
        this.index = index;
        this.lastIndex = lastIndex;
    }

    @Override
    public final void run() {
        // Skip runs scheduled for an older animation round
        if (this.generation == this.holder.generation) {
            this.holder.pendingCallbacks.remove(this.chip);
            if (!this.chip.isAttachedToWindow()) {
                this.holder.reset();
                return;
            }
            // Runs for 600 ms after startDelay with a deceleration factor of 1.6; the end action
            // receives index and lastIndex, so only the final chip clears exposureScheduled.
            this.chip.animate().alpha(1.0f).translationY(0.0f).scaleX(1.0f).scaleY(1.0f).setStartDelay(this.startDelay).setDuration(600L).setInterpolator(new DecelerateInterpolator(1.6f)).withEndAction(new ChipBusyReset(this.generation, this.holder, this.index, this.lastIndex)).start();
        }
    }
}
