/*
 * Runnable steps that animate a user message bubble, chosen by mode. Mode 0 plays the entry
 * animation back to the bubble's resting look, mode 1 plays an exit that fades, shrinks and
 * collapses the item, and any other mode clears the holder's loading flag. Mode 0 chains a mode 2
 * task as its end action, so loading stays set until the entry animation finishes.
 */
package app.ui.callbacks;

import android.animation.ValueAnimator;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;

import com.soltarex.somo.feature.chat.databinding.ItemChatUserInputBinding;
import com.soltarex.somo.feature.chat.ui.adapter.viewholder.UserInputViewHolder;

public final class UserInputAnimationTask implements Runnable {
    public final int mode;
    public final UserInputViewHolder holder;

    public UserInputAnimationTask(UserInputViewHolder holder, int mode) {
        this.mode = mode;
        this.holder = holder;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0: {
                ItemChatUserInputBinding binding = holder.binding;
                // A detached bubble gets no animation, so loading is cleared here, since no end
                // action will clear it.
                if (!binding.messageContainer.isAttachedToWindow()) {
                    holder.loading = false;
                    return;
                }

                // Alpha, offset and scale return to 1, 0 and 1 over 400 ms from whatever start
                // state the bubble has.
                binding.messageContainer
                    .animate()
                    .alpha(1f)
                    .translationY(0f)
                    .scaleX(1f)
                    .scaleY(1f)
                    .setDuration(400)
                    .setInterpolator(new AccelerateDecelerateInterpolator())
                    .withEndAction(new UserInputAnimationTask(holder, 2))
                    .start();
                return;
            }
            case 1: {
                ItemChatUserInputBinding binding = holder.binding;
                if (binding.messageContainer.isAttachedToWindow()) {
                    // The slide distance scales with holder.animation: a value of 1 moves the
                    // bubble 42 px down and 0 keeps it in place.
                    binding.messageContainer
                        .animate()
                        .alpha(0f)
                        .translationY(holder.animation * 42f)
                        .scaleX(0.6f)
                        .scaleY(0.6f)
                        .setDuration(400)
                        .setInterpolator(new AccelerateDecelerateInterpolator())
                        .start();

                    final int startHeight = holder.itemView.getHeight();
                    // A height of 1 or less is already collapsed, so no height animation starts;
                    // for example, a 120 px item shrinks from 120 to 1 over 400 ms.
                    if (startHeight > 1) {
                        final ValueAnimator current = holder.animator;
                        // A running height animator is cancelled first so two animators never
                        // write the same layout params.
                        if (current != null) current.cancel();
                        holder.animator = null;
                        final ValueAnimator heightAnimator = ValueAnimator.ofInt(startHeight, 1);
                        heightAnimator.setDuration(400);
                        heightAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
                        heightAnimator.addUpdateListener(animation -> {
                            // Each frame writes the animated height into the item's layout params.
                            ViewGroup.LayoutParams params = holder.itemView.getLayoutParams();
                            params.height = (Integer) animation.getAnimatedValue();
                            holder.itemView.setLayoutParams(params);
                        });
                        heightAnimator.start();
                        // Kept on the holder so a later exit can cancel it.
                        holder.animator = heightAnimator;
                    }
                }
                return;
            }
            default: {
                this.holder.loading = false;
                return;
            }
        }
    }
}
