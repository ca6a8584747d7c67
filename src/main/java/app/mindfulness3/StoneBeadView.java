/*
 * Shows one day on the bead thread as a round bead whose children depend on the model. A day with
 * an image gets a stone image and a hidden day label, today without an image gets a plus icon, and
 * any other day gets a day number on an outlined oval. setStoneDrawable applies the stone once,
 * fades it and its label in, and then plays any pulse requested before the reveal. Pulses are
 * posted to a main-thread handler and drawn as rings in a container beneath the stone, which
 * onSizeChanged sizes; detaching cancels animations and pending pulses.
 */
package app.mindfulness3;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.PathInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import app.history.bracelet.MindfulnessBeadModel;
import com.soltarex.somo.feature.history.R;
import com.soltarex.somo.feature.history.mindfulness.views.MindfulnessStoneImageView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.NoSuchElementException;

public final class StoneBeadView extends FrameLayout {

    /**
     * Keyframe tables: each times array rises from 0 to 1 and pairs index by index with the value
     * arrays of equal length that follow it, as interpolateKeyframes requires.
     */
    public static final float[] POP_TIMES = {0.0f, 0.26f, 0.46f, 0.64f, 0.82f, 1.0f};
    public static final float[] POP_SCALES = {0.7f, 1.16f, 0.93f, 1.05f, 0.985f, 1.0f};
    public static final float[] POP_ALPHAS = {0.0f, 1.0f, 1.0f, 1.0f, 1.0f, 1.0f};
    public static final float[] PULSE_TIMES = {0.0f, 0.14f, 0.4f, 0.7f, 1.0f};
    public static final float[] PULSE_ALPHAS = {0.0f, 0.9f, 0.65f, 0.34f, 0.0f};
    /**
     * Ring spread in dp, scaled by density when applied. Its last value also pads the pulse
     * container's size.
     */
    public static final float[] PULSE_SPREAD_DP = {0.0f, 4.0f, 8.0f, 12.0f, 14.0f};
    public final MindfulnessBeadModel model;
    public final MindfulnessStoneImageView stoneView;
    public final TextView dayLabel;
    public final FrameLayout pulseContainer;
    public final Handler handler;
    /**
     * Runnables posted to the handler, kept so they can be removed before a new schedule or on
     * detach.
     */
    public final ArrayList pendingRunnables;
    /**
     * revealed and stoneApplied are only ever set to true, so once set, later stone and reveal
     * calls are skipped.
     */
    public boolean revealed;
    public boolean skipRevealAnimation;
    public boolean stoneApplied;
    /**
     * A pulse delay held until the stone is revealed. setStoneDrawable consumes it and clears it.
     */
    public Long pendingDelay;
    public ValueAnimator pulseAnimator;
    public ValueAnimator revealAnimator;
    public final PathInterpolator popInterpolator;
    public final PathInterpolator fadeInterpolator;
    public final PathInterpolator pulseInterpolator;

    public StoneBeadView(Context context, MindfulnessBeadModel model) {
        super(context);
        this.model = model;
        this.popInterpolator = new PathInterpolator(0.22f, 0.7f, 0.3f, 1.0f);
        this.fadeInterpolator = new PathInterpolator(0.32f, 0.66f, 0.3f, 1.0f);
        this.pulseInterpolator = new PathInterpolator(0.22f, 0.61f, 0.36f, 1.0f);
        // Today's bead without a stone shows a plus icon instead of the day number.
        final boolean showPlus = !model.getHasImage() && model.isToday();
        // A day with an image gets the stone view and the pulse container. Any other day has
        // neither, so pulses and spin do nothing for it.
        this.stoneView = model.getHasImage() ? new MindfulnessStoneImageView(context) : null;
        ImageView imageView = showPlus ? new ImageView(context) : null;
        // The label exists for every bead except the plus case. On image beads it starts
        // transparent and fades in with the stone.
        this.dayLabel = showPlus ? null : new TextView(context);
        FrameLayout container = null;
        if (model.getHasImage()) {
            container = new FrameLayout(context);
            container.setClickable(false);
            container.setClipChildren(false);
            container.setClipToPadding(false);
        }
        this.pulseContainer = container;
        this.handler = new Handler(Looper.getMainLooper());
        this.pendingRunnables = new ArrayList();
        setClickable(false);
        setClipChildren(false);
        setClipToPadding(false);
        if (!model.getHasImage()) {
            GradientDrawable gradientDrawable = new GradientDrawable();
            gradientDrawable.setShape(GradientDrawable.OVAL);
            gradientDrawable.setColor(ContextCompat.getColor(getContext(), R.color.mindfulness_bead_empty_bg));
            // The stroke is one dp wide but at least 1 px, e.g. density 0.75 truncates to 0 and is
            // raised to 1.
            gradientDrawable.setStroke(Math.max(1, (int) getDensityPx()), ContextCompat.getColor(getContext(), R.color.mindfulness_bead_empty_stroke));
            setBackground(gradientDrawable);
        }
        if (container != null) {
            // Added first so the rings draw beneath the stone. Both start at 0 by 0 and get their
            // real sizes in onSizeChanged.
            addView(container, new FrameLayout.LayoutParams(0, 0, 17));
        }
        MindfulnessStoneImageView mindfulnessStoneImageView = this.stoneView;
        if (mindfulnessStoneImageView != null) {
            mindfulnessStoneImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            mindfulnessStoneImageView.setAlpha(0.0f);
            mindfulnessStoneImageView.setClickable(false);
            mindfulnessStoneImageView.setFocusable(false);
            mindfulnessStoneImageView.setShadowRadiusPx(7.0f * getDensityPx());
            mindfulnessStoneImageView.setShadowDxPx(0.0f * getDensityPx());
            mindfulnessStoneImageView.setShadowDyPx(4.0f * getDensityPx());
            mindfulnessStoneImageView.setShadowColor(ContextCompat.getColor(mindfulnessStoneImageView.getContext(), R.color.mindfulness_bead_stone_shadow));
            int stoneShadowInflatePx = (int) getStoneShadowInflatePx();
            // Padding of 12 dp on every side leaves room inside the view's bounds for the 7 dp
            // shadow, offset 4 dp down.
            mindfulnessStoneImageView.setPadding(stoneShadowInflatePx, stoneShadowInflatePx, stoneShadowInflatePx, stoneShadowInflatePx);
            addView(mindfulnessStoneImageView, new FrameLayout.LayoutParams(0, 0, 17));
        }
        if (showPlus) {
            if (imageView != null) {
                imageView.setImageResource(R.drawable.mindfulness_bead_plus);
                imageView.setImageTintList(ColorStateList.valueOf(ContextCompat.getColor(imageView.getContext(), R.color.mindfulness_bead_empty_text)));
                imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                // A 14 dp square icon. Returning here leaves the plus bead without a day label.
                int densityPx = (int) (14.0f * getDensityPx());
                addView(imageView, new FrameLayout.LayoutParams(densityPx, densityPx, Gravity.CENTER));
                return;
            }
            return;
        }
        TextView textView = this.dayLabel;
        if (textView != null) {
            textView.setText(String.valueOf(model.getDisplayDay()));
            textView.setGravity(Gravity.CENTER);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16.0f);
            int colorRes = model.getHasImage() ? R.color.mindfulness_bead_stone_text : R.color.mindfulness_bead_empty_text;
            textView.setTextColor(ContextCompat.getColor(textView.getContext(), colorRes));
            textView.setAlpha(model.getHasImage() ? 0.0f : 1.0f);
            addView(textView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        }
    }

    // The last element of a non-empty keyframe array.
    private static float last(float[] values) {
        return values[values.length - 1];
    }

    // Applies one frame of the pulse animation to a ring.
    public static void applyPulseFrame(StoneBeadView beadView, PulseRingView ring, ValueAnimator animator) {
        // Ring scale eases from 0.28 at the start to 1.85 at the end, the same factor the
        // container uses, so the largest ring fits.
        float animatedFraction = animator.getAnimatedFraction();
        PathInterpolator interpolator = beadView.pulseInterpolator;
        ring.ringScale = interpolator.getInterpolation(animatedFraction) * 1.57f + 0.28f;
        ring.invalidate();
        // Alpha and spread take the raw fraction, and easing is applied inside each keyframe
        // segment instead.
        ring.alpha = interpolateKeyframes(PULSE_TIMES, PULSE_ALPHAS, animatedFraction, interpolator);
        ring.invalidate();
        // Spread is converted from dp to pixels, e.g. 8 dp at density 2 gives 16 px.
        ring.pulseProgress = interpolateKeyframes(PULSE_TIMES, PULSE_SPREAD_DP, animatedFraction, interpolator) * beadView.getDensityPx();
        ring.invalidate();
        ring.invalidate();
    }

    /**
     * Collects the rings first and removes them afterwards, since removing while indexing would
     * shift the remaining children.
     */
    public static void removePulseRings(FrameLayout frameLayout) {
        ArrayList arrayList = new ArrayList();
        int childCount = frameLayout.getChildCount();
        for (int index = 0; index < childCount; index++) {
            View childAt = frameLayout.getChildAt(index);
            if (childAt instanceof PulseRingView) {
                arrayList.add(childAt);
            }
        }
        Iterator it = arrayList.iterator();
        while (it.hasNext()) {
            frameLayout.removeView((View) it.next());
        }
    }

    /**
     * Returns a keyframe track's value at a fraction: the first value before the first time, the
     * last value at or after the last time, and otherwise the segment's two values blended by the
     * eased local fraction. Example: for the pulse alphas at 0.27 the segment is 0.14 to 0.4, the
     * local fraction is 0.5, and the alpha is 0.9 − 0.25 × eased(0.5).
     */
    public static float interpolateKeyframes(float[] times, float[] values, float fraction, PathInterpolator interpolator) {
        // An empty times array throws. An empty values array also throws when the fraction is at
        // or below the first time.
        if (times.length == 0) {
            throw new NoSuchElementException("Array is empty.");
        }
        if (fraction <= times[0]) {
            if (values.length != 0) {
                return values[0];
            }
            throw new NoSuchElementException("Array is empty.");
        }
        if (fraction >= last(times)) {
            return last(values);
        }
        int length = times.length - 1;
        for (int index = 0; index < length; index++) {
            float start = times[index];
            int next = index + 1;
            float end = times[next];
            if (start <= fraction && fraction <= end) {
                float span = end - start;
                // A zero-length segment yields its start value instead of dividing by zero.
                float interpolation = interpolator.getInterpolation(span <= 0.0f ? 0.0f : (fraction - start) / span);
                float from = values[index];
                return ((values[next] - from) * interpolation) + from;
            }
        }
        // Reached only when no segment matched, for example with a NaN fraction, which fails every
        // comparison.
        return last(values);
    }

    /**
     * Pixels per dp for this view's display.
     */
    private final float getDensityPx() {
        return getResources().getDisplayMetrics().density;
    }

    private final float getStoneShadowInflatePx() {
        return getDensityPx() * 12.0f;
    }

    /**
     * Applies the stone once per view and only for image beads. A null drawable marks the stone as
     * applied without setting an image or revealing it.
     */
    public final void setStoneDrawable(Drawable drawable, boolean animate) {
        MindfulnessBeadModel mindfulnessBeadModel = this.model;
        if (mindfulnessBeadModel.getHasImage() && !this.stoneApplied) {
            this.stoneApplied = true;
            if (drawable != null) {
                MindfulnessStoneImageView mindfulnessStoneImageView = this.stoneView;
                if (mindfulnessStoneImageView != null) {
                    mindfulnessStoneImageView.setImageDrawable(drawable);
                }
                // The reveal animates only if the caller asks for it and the view has not been
                // told to skip it.
                boolean animateReveal = animate && !this.skipRevealAnimation;
                if (mindfulnessBeadModel.getHasImage() && !this.revealed) {
                    this.revealed = true;
                    ValueAnimator valueAnimator = this.revealAnimator;
                    if (valueAnimator != null) {
                        valueAnimator.cancel();
                    }
                    TextView textView = this.dayLabel;
                    // Fades in over 280 ms with linear timing, because a null interpolator means
                    // linear, and only when the view is attached and a stone view exists.
                    // Otherwise the stone and label jump straight to full alpha.
                    if (animateReveal && isAttachedToWindow() && mindfulnessStoneImageView != null) {
                        float alpha = mindfulnessStoneImageView.getAlpha();
                        float labelAlpha = textView != null ? textView.getAlpha() : 1.0f;
                        ValueAnimator valueAnimatorOfFloat = ValueAnimator.ofFloat(0.0f, 1.0f);
                        valueAnimatorOfFloat.setDuration(280L);
                        valueAnimatorOfFloat.setInterpolator(null);
                        valueAnimatorOfFloat.addUpdateListener(new StoneAlphaUpdateListener(mindfulnessStoneImageView, alpha, textView, labelAlpha));
                        this.revealAnimator = valueAnimatorOfFloat;
                        valueAnimatorOfFloat.start();
                    } else {
                        if (mindfulnessStoneImageView != null) {
                            mindfulnessStoneImageView.setAlpha(1.0f);
                        }
                        if (textView != null) {
                            textView.setAlpha(1.0f);
                        }
                    }
                    // A pulse requested before the reveal is scheduled now, after its stored
                    // delay.
                    Long pending = this.pendingDelay;
                    if (pending != null) {
                        long delay = pending.longValue();
                        this.pendingDelay = null;
                        scheduleDelayed(delay);
                    }
                }
            }
        }
    }

    public final void startPulse(PulseRingView ring, long delay) {
        // Drives a 2.5 s pulse with linear timing, since applyPulseFrame eases each keyframe
        // itself. The delay is in milliseconds.
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(0.0f, 1.0f);
        valueAnimator.setDuration(2500L);
        valueAnimator.setStartDelay(delay);
        valueAnimator.setInterpolator(null);
        valueAnimator.addUpdateListener(animation -> applyPulseFrame(this, ring, animation));
        // Cancelling the previous animator leaves only the newest one writing ring properties.
        ValueAnimator previous = this.pulseAnimator;
        if (previous != null) {
            previous.cancel();
        }
        this.pulseAnimator = valueAnimator;
        valueAnimator.start();
    }

    // Replaces any pending delayed action with a new one.
    public final void scheduleDelayed(long delay) {
        // Keeping each runnable lets this method and onDetachedFromWindow remove it from the
        // handler before it runs. The delay is in milliseconds.
        ArrayList arrayList = this.pendingRunnables;
        Iterator it = arrayList.iterator();
        while (it.hasNext()) {
            this.handler.removeCallbacks((Runnable) it.next());
        }
        arrayList.clear();
        Runnable action = this::playPulse;
        arrayList.add(action);
        this.handler.postDelayed(action, delay);
    }

    // The delayed action: clears old rings and sends one ring out from under the stone. Beads
    // without an image have no pulse container and do nothing.
    private void playPulse() {
        // The runnable has run, so there is nothing left to remove.
        this.pendingRunnables.clear();
        FrameLayout container = this.pulseContainer;
        if (container == null) {
            return;
        }
        // Old rings are removed first so repeated pulses never stack. The new ring gets the
        // container's larger side.
        removePulseRings(container);
        PulseRingView ring = new PulseRingView(getContext(), (float) Math.max(container.getWidth(), container.getHeight()));
        container.addView(ring, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        startPulse(ring, 0L);
    }

    public final MindfulnessBeadModel getModel() {
        return this.model;
    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops the pulse so no update touches the rings while the view is detached.
        ValueAnimator valueAnimator = this.pulseAnimator;
        if (valueAnimator != null) {
            valueAnimator.cancel();
        }
        this.pulseAnimator = null;
        ValueAnimator reveal = this.revealAnimator;
        // An interrupted reveal jumps to full alpha, so a reattached bead is not left half faded.
        if (reveal != null) {
            reveal.cancel();
            if (this.stoneView != null) {
                this.stoneView.setAlpha(1.0f);
            }
            if (this.dayLabel != null) {
                this.dayLabel.setAlpha(1.0f);
            }
        }
        this.revealAnimator = null;
        // Pending pulses are dropped, so setStoneDrawable or scheduleDelayed must run again for a
        // later pulse.
        ArrayList arrayList = this.pendingRunnables;
        Iterator it = arrayList.iterator();
        while (it.hasNext()) {
            this.handler.removeCallbacks((Runnable) it.next());
        }
        arrayList.clear();
    }

    @Override
    public final void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        MindfulnessStoneImageView mindfulnessStoneImageView = this.stoneView;
        if (mindfulnessStoneImageView != null) {
            // The stone side is 54 dp scaled by the model's size factor and never negative, plus
            // 12 dp of shadow padding on each side, rounded up. Example: density 2 and factor 1
            // give 108 + 48 = 156 px.
            float stoneSize = getDensityPx() * 54.0f * this.model.getImageSizeFactor();
            if (stoneSize < 0.0f) {
                stoneSize = 0.0f;
            }
            int size = (int) (float) Math.ceil(getStoneShadowInflatePx() * 2.0f + stoneSize);
            if (size < 0) {
                size = 0;
            }
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mindfulnessStoneImageView.getLayoutParams();
            layoutParams.width = size;
            layoutParams.height = size;
            layoutParams.gravity = Gravity.CENTER;
            mindfulnessStoneImageView.requestLayout();
        }
        FrameLayout frameLayout = this.pulseContainer;
        if (frameLayout != null) {
            float minSide = Math.min(w, h);
            // The container side fits the largest ring: 1.85 times the bead's shorter side plus
            // twice 60% of the final 14 dp spread. Example: a 116 px bead at density 2 gives 214.6
            // + 33.6 = 248.2, rounded up to 249.
            int size = (int) (float) Math.ceil(last(PULSE_SPREAD_DP) * 0.6f * getDensityPx() * 2.0f + minSide * 1.85f);
            if (size < 0) {
                size = 0;
            }
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) frameLayout.getLayoutParams();
            layoutParams.width = size;
            layoutParams.height = size;
            layoutParams.gravity = Gravity.CENTER;
            frameLayout.requestLayout();
        }
    }

    /**
     * Rotation is in degrees, as View.setRotation takes it. Beads without a stone ignore it.
     */
    public final void setStoneSpin(float rotation) {
        MindfulnessStoneImageView mindfulnessStoneImageView = this.stoneView;
        if (mindfulnessStoneImageView == null) {
            return;
        }
        mindfulnessStoneImageView.setRotation(rotation);
    }
}
