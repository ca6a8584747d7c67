/*
 * Drives the nickname transition one animator frame at a time. Each frame asks the holder for the
 * current target bounds with captureTargets and moves ghost image views toward them. The same
 * frame fades the two selected images out and brings the recycler view back in. If no targets come
 * back, it holds progress and posts the holder's fallback runnable after 180 ms; once targets
 * return, it cancels that runnable and rebases progress so it continues from where it stopped.
 * TransitionState and the shared ListRef carry the progress base and the last corrected bounds
 * from one frame to the next.
 */
package app.chat.onboarding;

import android.animation.ValueAnimator;
import android.view.View;
import android.view.animation.PathInterpolator;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

import collections.ArrayUtils2;
import collections.CollectionUtils;
import com.facebook.imagepipeline.nativecode.b;
import math.MathHelper;
import ref.ListRef;

public final class TransitionUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final NicknameTransition holder;
    public final TransitionState state;
    public final ListRef transition;
    public final PathInterpolator interpolator;

    public TransitionUpdateListener(
            NicknameTransition holder,
            TransitionState state,
            ListRef transition,
            PathInterpolator interpolator
    ) {
        this.holder = holder;
        this.state = state;
        this.transition = transition;
        this.interpolator = interpolator;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animator) {
        float f = (float) animator.getAnimatedValue();
        NicknameTransition host = this.holder;
        ArrayList capturedList = this.holder.captureTargets();
        NicknameTravelRunnable travelRunnable = this.holder.fallbackRunnable;
        View holderView = this.holder.container;
        // Without handoff positions, the holder is finished and nothing else happens in this
        // frame.
        if (this.holder.handoffPositions == null) {
            this.holder.finish();
            return;
        }

        TransitionState transitionState = this.state;
        // On the first frame with no targets, readyPending and started are set and the fallback
        // runnable is scheduled; later empty frames, with readyPending already set, change
        // nothing.
        if (capturedList == null) {
            if (!host.readyPending) {
                host.readyPending = true;
                transitionState.started = true;
                holderView.postDelayed(travelRunnable, 180L);
                return;
            }
        } else {
            if (host.readyPending) {
                host.readyPending = false;
                // Targets are back after a wait, so the pending fallback is cancelled and does not
                // fire while the transition is running again.
                holderView.removeCallbacks(travelRunnable);
                // started is set only while waiting, so this rebase runs once per wait. fromValue
                // is derived from the current frame's value, and toValue takes the progress saved
                // before the wait, so progress resumes rather than jumping.
                if (transitionState.started) {
                    transitionState.fromValue = b.j(f, 0.0f, 1.0f);
                    transitionState.toValue = transitionState.startValue;
                    transitionState.started = false;
                }

                ListRef travelRef = this.transition;
                PathInterpolator pathInterpolator = this.interpolator;
                // The shared correction base, transition.value, is recomputed from the
                // interpolated progress held during the wait, so the bounds correction below
                // restarts from that point.
                travelRef.value = b.j(
                        pathInterpolator.getInterpolation(transitionState.startValue),
                        travelRef.value,
                        1.0f
                );
            }

            float progress;
            // While started is set, progress stays at the saved startValue instead of following
            // the animator.
            if (transitionState.started) {
                progress = transitionState.startValue;
            } else {
                // The frame value is taken relative to fromValue and rescaled over the remaining
                // range 1 - fromValue. It is then mapped onto toValue..1: a ratio of 0.5 with
                // toValue 0.3 gives 0.3 + 0.5 * 0.7 = 0.65.
                progress = b.j(f, transitionState.fromValue, 1.0f);
                float denominator = 1.0f - transitionState.fromValue;
                // When fromValue is 1 or more, the ratio is 1, so there is no division by zero.
                float ratio = denominator <= 0.0f ? 1.0f : (progress - transitionState.fromValue) / denominator;
                progress = b.j(ratio, 0.0f, 1.0f);
                progress = transitionState.toValue + (progress * (1.0f - transitionState.toValue));
                // The saved value is what a later wait holds, and it becomes toValue at the next
                // rebase.
                transitionState.startValue = progress;
            }

            host.progress = progress;
            float travelProgress = this.interpolator.getInterpolation(progress);
            // Progress is mapped onto a 1160 ms timeline. The selected images fade over the first
            // 650 ms, and the recycler fades in from 980 to 1160 ms. At progress 0.5 the offset is
            // 580 ms: 580 / 650 ≈ 0.89 feeds the image fade, while (580 - 980) / 180 is negative
            // for the recycler fade.
            float animOffsetMs = progress * (float) 1160;
            float ghostFade = this.interpolator.getInterpolation(
                    b.j((float) animOffsetMs / (float) 650, 0.0f, 1.0f)
            );
            // Either image may be null and is then skipped; both fade by the same ghostFade.
            View firstSelected = host.firstImage;
            if (firstSelected != null) {
                firstSelected.setAlpha(1.0f - ghostFade);
            }

            View secondSelected = host.secondImage;
            if (secondSelected != null) {
                secondSelected.setAlpha(1.0f - ghostFade);
            }

            float recyclerFade = b.j((float) (animOffsetMs - (float) 980) / (float) 180, 0.0f, 1.0f);
            View recyclerView = host.recyclerView;
            // Alpha scales originalAlpha, so the recycler returns to its original alpha rather
            // than to 1.
            recyclerView.setAlpha(host.originalAlpha * recyclerFade);

            // Captured targets are paired with recorded bounds by index below, so both lists must
            // have the same length.
            if (capturedList.size() != ((List) this.transition.items).size()) {
                throw new IllegalArgumentException("Transition target count changed");
            }

            // correctionRatio is the share of the remaining range 1 - transition.value that
            // corrected covers; a base of 0.2 and corrected of 0.6 give (0.6 - 0.2) / 0.8 = 0.5,
            // and a base of 1 or more gives 1.
            float corrected = b.j(travelProgress, this.transition.value, 1.0f);
            float correctionDenominator = 1.0f - this.transition.value;
            float correctionRatio = correctionDenominator <= 0.0f
                    ? 1.0f
                    : b.j(
                    (corrected - this.transition.value) / correctionDenominator,
                    0.0f,
                    1.0f
            );

            Iterable finalBoundsIterable = (Iterable) transition.items;
            // The capacity comes from collectionSizeOrDefault, with 10 used when the size is
            // unknown.
            ArrayList correctedFinalBounds = new ArrayList(CollectionUtils.collectionSizeOrDefault(finalBoundsIterable, 10));
            int correctedIndex = 0;
            for (Object itemObject : finalBoundsIterable) {
                int index = correctedIndex++;
                // A negative index can only come from the counter overflowing, and
                // ArrayUtils2.throwIndexOverflow is then called.
                if (index < 0) {
                    ArrayUtils2.throwIndexOverflow();
                    throw null;
                }
                NicknameTransitionBounds finalBounds = (NicknameTransitionBounds) itemObject;
                NicknameTransitionBounds currentBounds = (NicknameTransitionBounds) capturedList.get(index);
                float fraction = b.j(correctionRatio, 0.0f, 1.0f);
                // Move each recorded target bound towards the freshly captured one
                correctedFinalBounds.add(
                        new NicknameTransitionBounds(
                                MathHelper.interpolate(currentBounds.left, finalBounds.left, fraction, finalBounds.left),
                                MathHelper.interpolate(currentBounds.top, finalBounds.top, fraction, finalBounds.top),
                                MathHelper.interpolate(currentBounds.width, finalBounds.width, fraction, finalBounds.width),
                                MathHelper.interpolate(currentBounds.height, finalBounds.height, fraction, finalBounds.height)
                        )
                );
            }

            // Storing this frame's corrected bounds and base makes them the starting point of the
            // next frame, so corrections build on each other.
            transition.items = correctedFinalBounds;
            transition.value = corrected;

            int boundsIndex = 0;
            // Ghost view i is placed at corrected bounds i and scaled by their size relative to
            // pendingViews entry i; a 200-wide target over a 100-wide entry gives scaleX 2.
            // Neither list may have fewer entries than ghostViews.
            for (Object ghostObject : (Iterable) host.ghostViews) {
                int index = boundsIndex++;
                if (index < 0) {
                    ArrayUtils2.throwIndexOverflow();
                    throw null;
                }
                ImageView ghostView = (ImageView) ghostObject;
                NicknameTransitionBounds targetBounds = (NicknameTransitionBounds) correctedFinalBounds.get(index);
                ghostView.setX(targetBounds.left);
                ghostView.setY(targetBounds.top);
                ghostView.setScaleX(
                        targetBounds.width /
                                ((NicknameTransitionBounds) ((List) host.pendingViews).get(index)).width
                );
                ghostView.setScaleY(
                        targetBounds.height /
                                ((NicknameTransitionBounds) ((List) host.pendingViews).get(index)).height
                );
                // Ghosts fade out by the same recyclerFade that brings the recycler view back in.
                ghostView.setAlpha(1.0f - recyclerFade);
            }
        }
    }
}
