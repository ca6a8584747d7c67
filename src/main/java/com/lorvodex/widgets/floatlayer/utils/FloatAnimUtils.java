/*
 * Builds Android AnimatorSets for float-layer views: a two-layer breathing pulse, a horizontal
 * expand anchored on the right edge that then fades, vertical slide-with-fade in and out, and a
 * vertical bob that repeats after an entry slide. Every builder returns an unstarted set. Looping
 * happens in AnimatorListener.onAnimationEnd, which goes back to an earlier step only while the
 * caller's AnimLoopCallback.onLoop() returns true, asked once per pass. The limited variant also
 * requires a count check. The combined breath-and-slide builder hands control back and forth by
 * starting each set from the other's end listener. Y-based builders read getY() at build time, so
 * every pass moves between the same fixed coordinates.
 */
package com.lorvodex.widgets.floatlayer.utils;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;

import com.lorvodex.widgets.floatlayer.anim.AnimEndCallback;
import com.lorvodex.widgets.floatlayer.anim.AnimLoopCallback;
import com.lorvodex.widgets.floatlayer.anim.AnimLoopLimitCallback;
import com.lorvodex.widgets.floatlayer.anim.base.XHSGlider;
import com.lorvodex.widgets.floatlayer.anim.base.XHSSkill;

/**
 * Animator相关
 */
public abstract class FloatAnimUtils {

    /**
     * 弱弹性缩放，内外两层
     */
    public static AnimatorSet positionScaleSlideXResilience(final View breathInnerView, final View breathOuterView, float mDeltaTranslateX
            , final View slideView, final long cycleIntervalMs, final AnimLoopCallback animLoopCallback, AnimEndCallback animEndCallback) {

        // The breathing set is built with no loop callback, so it never restarts itself. Here its
        // repetition comes only from the slide set's end listener below.
        final AnimatorSet animatorSetBreath = scaleResilience(breathInnerView, breathOuterView, cycleIntervalMs, null, null);

        final AnimatorSet animatorSetSlide = new AnimatorSet();

        // measure(0, 0) passes an UNSPECIFIED spec on both axes, so the measured width is the
        // view's own wanted width, not one bounded by its parent.
        slideView.measure(0, 0);
        slideView.invalidate();

        int mViewWidth = slideView.getMeasuredWidth();

        // With the pivot at the right edge, the scaleX grow from 0.2 to 1 expands leftward from
        // the right side.
        slideView.setPivotX(mViewWidth);
        ObjectAnimator animatorScaleX = ObjectAnimator.ofFloat(slideView, "scaleX", 0.2f, 1);
        // This child delay adds to the set-level setStartDelay(cycleIntervalMs) applied before
        // each start below. With 1000 ms, the scale runs from 2000 to 2500 ms after the slide set
        // is started.
        animatorScaleX.setStartDelay(cycleIntervalMs);
        animatorScaleX.setDuration(500);
        animatorScaleX.setRepeatCount(0);
        animatorScaleX.setInterpolator(new DecelerateInterpolator());
        animatorScaleX.setRepeatMode(ValueAnimator.RESTART);

        //消失一直动画
        ObjectAnimator alpha1 = ObjectAnimator.ofFloat(slideView, "alpha", 1, 1);
        // alpha1 holds alpha at 1 for the 500 ms scale, so the view is opaque while it expands
        // even though onAnimationStart set it to 0.
        alpha1.setStartDelay(cycleIntervalMs);
        alpha1.setDuration(500L);
        alpha1.setRepeatCount(0);
        alpha1.setInterpolator(new DecelerateInterpolator());
        alpha1.setRepeatMode(ValueAnimator.RESTART);

        ObjectAnimator alpha2 = ObjectAnimator.ofFloat(slideView, "alpha", 1, 0);
        // alpha2 begins exactly when scaleX and alpha1 end (500 + cycleIntervalMs) and fades 1 to
        // 0 over 200 ms. One slide pass therefore lasts cycleIntervalMs + 700 ms, not counting the
        // set's own start delay.
        alpha2.setStartDelay(500L + cycleIntervalMs);
        alpha2.setDuration(200L);
        alpha2.setRepeatCount(0);
        alpha2.setInterpolator(new AccelerateInterpolator());
        alpha2.setRepeatMode(ValueAnimator.RESTART);

        // play().with() gives all three animators the same start point; only their own start
        // delays order them.
        animatorSetSlide.play(animatorScaleX).with(alpha1).with(alpha2);

        animatorSetSlide.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                // The view is made visible at alpha 0, so it stays unseen until the alpha
                // animators run.
                slideView.setVisibility(View.VISIBLE);
                slideView.setAlpha(0);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                //最后隐藏View
                slideView.setVisibility(View.INVISIBLE);
                // The view is hidden again after each pass, so it is not left showing while the
                // breath runs.
                slideView.setAlpha(0);
                // The breath restarts only while onLoop() returns true. With a null callback the
                // chain stops after the first slide, because the breath side never checks a
                // callback.
                if (animLoopCallback != null && animLoopCallback.onLoop()) {
                    // The restart delay is cycleIntervalMs minus 200, floored at 0. For example,
                    // 1000 gives 800 ms and 150 gives 0 ms.
                    animatorSetBreath.setStartDelay(Math.max(cycleIntervalMs - 200L, 0L));
                    animatorSetBreath.start();
                }
            }

            @Override
            public void onAnimationCancel(Animator animator) {
            }

            @Override
            public void onAnimationRepeat(Animator animator) {
            }
        });

        // This listener closes the cycle: every time the breath ends, the slide set starts, with
        // no loop check on this side.
        animatorSetBreath.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                // This delay applies to the slide set as a whole, on top of the child delays set
                // above.
                animatorSetSlide.setStartDelay(cycleIntervalMs);
                animatorSetSlide.start();
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });

        // The breathing set is returned. The caller starts it, and the slide follows from its end
        // listener.
        return animatorSetBreath;
    }


    /**
     * 横向展开->渐隐
     */
    public static AnimatorSet positionSlideXResilience(final View slideView, final long cycleIntervalMs, final AnimLoopCallback animLoopCallback, AnimEndCallback animEndCallback) {
        final AnimatorSet animatorSetSlide = new AnimatorSet();

        // The width is measured the same way as in the combined builder, only to anchor the pivot
        // at the right edge.
        slideView.measure(0, 0);
        slideView.invalidate();

        int mViewWidth = slideView.getMeasuredWidth();

        slideView.setPivotX(mViewWidth);
        // The view expands from 20% to full width over 800 ms with no child delay, so the
        // expansion begins as soon as the set does.
        ObjectAnimator animatorScaleX = ObjectAnimator.ofFloat(slideView, "scaleX", 0.2f, 1);
        animatorScaleX.setStartDelay(0L);
        animatorScaleX.setDuration(800L);
        animatorScaleX.setRepeatCount(0);
        animatorScaleX.setInterpolator(new DecelerateInterpolator());
        animatorScaleX.setRepeatMode(ValueAnimator.RESTART);

        //消失一直动画
        ObjectAnimator alpha1 = ObjectAnimator.ofFloat(slideView, "alpha", 1, 1);
        alpha1.setStartDelay(0L);
        alpha1.setDuration(800L);
        alpha1.setRepeatCount(0);
        alpha1.setInterpolator(new DecelerateInterpolator());
        alpha1.setRepeatMode(ValueAnimator.RESTART);

        ObjectAnimator alpha2 = ObjectAnimator.ofFloat(slideView, "alpha", 1, 0);
        // The 800 ms delay matches the scale duration, so the 400 ms fade follows the expansion
        // and one pass lasts 1200 ms.
        alpha2.setStartDelay(800L);
        alpha2.setDuration(400L);
        alpha2.setRepeatCount(0);
        alpha2.setInterpolator(new AccelerateInterpolator());
        alpha2.setRepeatMode(ValueAnimator.RESTART);

        animatorSetSlide.play(animatorScaleX).with(alpha1).with(alpha2);

        animatorSetSlide.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                slideView.setVisibility(View.VISIBLE);
                // The view starts transparent. alpha1, which has no delay here, holds it at 1
                // while the expansion runs.
                slideView.setAlpha(0);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                //最后隐藏View
                slideView.setVisibility(View.INVISIBLE);
                slideView.setAlpha(0);
                // The loop check runs after the view is hidden. A false result or a null callback
                // leaves the set ended with the view invisible.
                if (animLoopCallback != null && animLoopCallback.onLoop()) {
                    // This is the set-level gap between passes. This method gives the first pass
                    // no delay, while later passes wait cycleIntervalMs (e.g. 2000 ms) before
                    // expanding.
                    animatorSetSlide.setStartDelay(cycleIntervalMs);
                    animatorSetSlide.start();
                }
            }

            @Override
            public void onAnimationCancel(Animator animator) {
            }

            @Override
            public void onAnimationRepeat(Animator animator) {
            }
        });

        return animatorSetSlide;
    }


    /**
     * Y轴缓入动画
     */
    public static AnimatorSet positionYEaseIn(final View slideView, final long startDelayMs, int mDeltaTranslateY
            , final long durationEachMs, final AnimLoopCallback animLoopCallback, AnimEndCallback animEndCallback) {

        // The start y is read now, not when the set starts. Every pass moves from this oy to oy +
        // mDeltaTranslateY; e.g. oy 400 with delta 60 goes from 400 to 460, downward on screen.
        float oy = slideView.getY();

        // XHSGlider.glide receives the same duration as the later setDuration, and the set plays
        // the ValueAnimator it returns.
        ValueAnimator translate0 = XHSGlider.glide(XHSSkill.XHSCirEaseIn, durationEachMs
                , ObjectAnimator.ofFloat(slideView, "y", oy, oy + mDeltaTranslateY));

        translate0.setRepeatCount(0);
        translate0.setRepeatMode(ValueAnimator.RESTART);
        translate0.setDuration(durationEachMs);

        // Alpha runs from 1 to 0 over the same span, so the view ends the move fully transparent.
        ValueAnimator alpha0 = XHSGlider.glide(XHSSkill.XHSCirEaseIn, durationEachMs
                , ObjectAnimator.ofFloat(slideView, "alpha", 1, 0));

        alpha0.setRepeatCount(0);
        alpha0.setRepeatMode(ValueAnimator.RESTART);
        alpha0.setDuration(durationEachMs);

        final AnimatorSet animSet = new AnimatorSet();
        animSet.play(translate0)
                .with(alpha0);

        // The delay belongs to the set, so each restart from the end listener waits startDelayMs
        // again.
        animSet.setStartDelay(startDelayMs);
        animSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                slideView.setVisibility(View.VISIBLE);
                // Alpha is reset to 1 so that a restarted pass begins opaque after the previous
                // pass faded the view out.
                slideView.setAlpha(1);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // onLoop() is asked at each end. True replays the whole set; false or a null
                // callback calls animEndCallback if it is non-null.
                if (animLoopCallback != null && animLoopCallback.onLoop()) {
                    animSet.start();
                } else if (animEndCallback != null) {
                    animEndCallback.onEnd();
                }
            }

            @Override
            public void onAnimationCancel(Animator animator) {
            }

            @Override
            public void onAnimationRepeat(Animator animator) {
            }
        });
        return animSet;
    }


    /**
     * Y轴缓出动画
     */
    public static AnimatorSet positionYEaseOut(final View slideView, final long startDelayMs, int mDeltaTranslateY,
                                               final long durationEachMs, final AnimLoopCallback animLoopCallback, AnimEndCallback animEndCallback) {

        // The captured y is the resting spot: the view enters from oy + mDeltaTranslateY back to
        // oy.
        float oy = slideView.getY();

        // animIdle holds alpha at 0 for startDelayMs, so the wait is part of the set's running
        // time and every restart repeats it.
        ObjectAnimator animIdle = ObjectAnimator.ofFloat(slideView, "alpha", 0, 0);
        animIdle.setRepeatCount(0);
        animIdle.setRepeatMode(ValueAnimator.RESTART);
        animIdle.setDuration(startDelayMs);

        ValueAnimator translate0 = XHSGlider.glide(XHSSkill.XHSCirEaseOut, durationEachMs
                , ObjectAnimator.ofFloat(slideView, "y", oy + mDeltaTranslateY, oy));

        // This child delay equals animIdle's duration, so the move starts just as the idle hold
        // ends. With startDelayMs 300 and durationEachMs 500, one pass lasts 800 ms.
        translate0.setStartDelay(startDelayMs);
        translate0.setRepeatCount(0);
        translate0.setRepeatMode(ValueAnimator.RESTART);
        translate0.setDuration(durationEachMs);

        // Alpha runs from 0.5, not 0, up to 1 while the view moves to oy.
        ValueAnimator alpha0 = XHSGlider.glide(XHSSkill.XHSCirEaseOut, durationEachMs
                , ObjectAnimator.ofFloat(slideView, "alpha", 0.5f, 1));

        alpha0.setStartDelay(startDelayMs);
        alpha0.setRepeatCount(0);
        alpha0.setRepeatMode(ValueAnimator.RESTART);
        alpha0.setDuration(durationEachMs);

        final AnimatorSet animSet = new AnimatorSet();
        animSet.play(animIdle)
                .with(translate0)
                .with(alpha0);

        // The set-level delay is 0. The wait comes from animIdle and the child delays instead, so
        // a restart repeats it.
        animSet.setStartDelay(0L);
        animSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                slideView.setVisibility(View.VISIBLE);
                // The view starts transparent, matching animIdle's value during the wait.
                slideView.setAlpha(0.f);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // This follows the same loop rule as the ease-in builder: replay while onLoop() is
                // true, otherwise notify animEndCallback if it is present.
                if (animLoopCallback != null && animLoopCallback.onLoop()) {
                    animSet.start();
                } else if (animEndCallback != null) {
                    animEndCallback.onEnd();
                }
            }

            @Override
            public void onAnimationCancel(Animator animator) {
            }

            @Override
            public void onAnimationRepeat(Animator animator) {
            }
        });
        return animSet;
    }


    public static AnimatorSet positionYEaseOutInLimitLoop(final View slideView, final long startDelayMs, int mDeltaTranslateY
            , final long durationEachMs, final int loopLimitTimes, final AnimLoopCallback animLoopCallback, AnimEndCallback animEndCallback, AnimLoopLimitCallback animLoopLimitCallback) {

        // oy is captured once and shared by the entry move and both bob legs.
        float oy = slideView.getY();

        ObjectAnimator animIdle = ObjectAnimator.ofFloat(slideView, "alpha", 0, 0);
        animIdle.setRepeatCount(0);
        animIdle.setRepeatMode(ValueAnimator.RESTART);
        animIdle.setDuration(startDelayMs);

        ValueAnimator translate0 = XHSGlider.glide(XHSSkill.XHSCirEaseOut, durationEachMs
                , ObjectAnimator.ofFloat(slideView, "y", oy + mDeltaTranslateY, oy));

        translate0.setStartDelay(startDelayMs);
        translate0.setRepeatCount(0);
        translate0.setRepeatMode(ValueAnimator.RESTART);
        translate0.setDuration(durationEachMs);

        ValueAnimator alpha0 = XHSGlider.glide(XHSSkill.XHSCirEaseOut, durationEachMs
                , ObjectAnimator.ofFloat(slideView, "alpha", 0.5f, 1));

        alpha0.setStartDelay(startDelayMs);
        alpha0.setRepeatCount(0);
        alpha0.setRepeatMode(ValueAnimator.RESTART);
        alpha0.setDuration(durationEachMs);

        final AnimatorSet animSet = new AnimatorSet();
        // builder1 is kept so that the bob loop can be chained after this entry group further
        // down.
        AnimatorSet.Builder builder1 = animSet.play(animIdle)
                .with(translate0)
                .with(alpha0);

        animSet.setStartDelay(0L);
        // The outer set's listener only prepares visibility. Its end handler is empty because
        // repetition is driven by innerLoop's listener.
        animSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                slideView.setVisibility(View.VISIBLE);
                slideView.setAlpha(0.f);
            }

            @Override
            public void onAnimationEnd(Animator animation) {

            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });

        // translate1 returns from oy + mDeltaTranslateY to oy with no delay; translate2 goes the
        // opposite way.
        ValueAnimator translate1 = XHSGlider.glide(XHSSkill.XHSCirEaseOut, durationEachMs
                , ObjectAnimator.ofFloat(slideView, "y", oy + mDeltaTranslateY, oy));

        translate1.setRepeatCount(0);
        translate1.setRepeatMode(ValueAnimator.RESTART);
        translate1.setDuration(durationEachMs);

        ValueAnimator translate2 = XHSGlider.glide(XHSSkill.XHSCirEaseOut, durationEachMs
                , ObjectAnimator.ofFloat(slideView, "y", oy, oy + mDeltaTranslateY));

        translate2.setRepeatCount(0);
        translate2.setRepeatMode(ValueAnimator.RESTART);
        translate2.setDuration(durationEachMs);

        final AnimatorSet innerLoop = new AnimatorSet();
        // The two legs play back to back, so one bob pass takes 2 × durationEachMs (e.g. 2 × 400 =
        // 800 ms) and ends at oy.
        innerLoop.playSequentially(translate2, translate1);

        Animator loopAnim = innerLoop;
        loopAnim.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                // Only innerLoop restarts, never the entry group. It needs onLoop() true, a
                // non-null animLoopLimitCallback, and onLoopCount() below loopLimitTimes;
                // short-circuiting skips onLoopCount() once onLoop() is false. With a limit of 3,
                // counts 0, 1 and 2 restart and 3 stops. The count comes from the callback and
                // nothing here increments it.
                if (animLoopCallback != null && animLoopCallback.onLoop() && animLoopLimitCallback != null
                        && animLoopLimitCallback.onLoopCount() < loopLimitTimes) {
                    innerLoop.start();
                } else if (animEndCallback != null) {
                    animEndCallback.onEnd();
                }
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });

        // before() schedules innerLoop to start after the idle, move and alpha animators all
        // finish, i.e. startDelayMs + durationEachMs into the set.
        builder1.before(loopAnim);

        return animSet;
    }


    public static AnimatorSet positionYEaseOutInLoop(final View slideView, final long startDelayMs, int mDeltaTranslateY
            , final long durationEachMs, final AnimLoopCallback animLoopCallback, AnimEndCallback animEndCallback) {

        // This uses the same entry group and bob legs as the limited variant; only the restart
        // condition differs.
        float oy = slideView.getY();

        ObjectAnimator animIdle = ObjectAnimator.ofFloat(slideView, "alpha", 0, 0);
        animIdle.setRepeatCount(0);
        animIdle.setRepeatMode(ValueAnimator.RESTART);
        animIdle.setDuration(startDelayMs);

        ValueAnimator translate0 = XHSGlider.glide(XHSSkill.XHSCirEaseOut, durationEachMs
                , ObjectAnimator.ofFloat(slideView, "y", oy + mDeltaTranslateY, oy));

        translate0.setStartDelay(startDelayMs);
        translate0.setRepeatCount(0);
        translate0.setRepeatMode(ValueAnimator.RESTART);
        translate0.setDuration(durationEachMs);

        ValueAnimator alpha0 = XHSGlider.glide(XHSSkill.XHSCirEaseOut, durationEachMs
                , ObjectAnimator.ofFloat(slideView, "alpha", 0.5f, 1));

        alpha0.setStartDelay(startDelayMs);
        alpha0.setRepeatCount(0);
        alpha0.setRepeatMode(ValueAnimator.RESTART);
        alpha0.setDuration(durationEachMs);

        final AnimatorSet animSet = new AnimatorSet();
        AnimatorSet.Builder builder1 = animSet.play(animIdle)
                .with(translate0)
                .with(alpha0);

        animSet.setStartDelay(0L);
        animSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                slideView.setVisibility(View.VISIBLE);
                slideView.setAlpha(0.f);
            }

            @Override
            public void onAnimationEnd(Animator animation) {

            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });

        ValueAnimator translate1 = XHSGlider.glide(XHSSkill.XHSCirEaseOut, durationEachMs
                , ObjectAnimator.ofFloat(slideView, "y", oy + mDeltaTranslateY, oy));

        translate1.setRepeatCount(0);
        translate1.setRepeatMode(ValueAnimator.RESTART);
        translate1.setDuration(durationEachMs);

        ValueAnimator translate2 = XHSGlider.glide(XHSSkill.XHSCirEaseOut, durationEachMs
                , ObjectAnimator.ofFloat(slideView, "y", oy, oy + mDeltaTranslateY));

        translate2.setRepeatCount(0);
        translate2.setRepeatMode(ValueAnimator.RESTART);
        translate2.setDuration(durationEachMs);

        final AnimatorSet innerLoop = new AnimatorSet();
        // The oy → oy + mDeltaTranslateY leg plays first, the same order as the limited
        // variant.
        innerLoop.playSequentially(translate2, translate1);

        Animator loopAnim = innerLoop;
        loopAnim.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                // There is no count limit: the bob repeats for as long as onLoop() returns true at
                // the end of each pass.
                if (animLoopCallback != null && animLoopCallback.onLoop()) {
                    innerLoop.start();
                } else if (animEndCallback != null) {
                    animEndCallback.onEnd();
                }
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });

        // The loop is chained after the entry group in the same way, so the first bob begins after
        // startDelayMs + durationEachMs.
        builder1.before(loopAnim);

        return animSet;
    }


    /**
     * 呼吸效果，双层外扩
     */
    public static AnimatorSet scaleResilience(final View breathInnerView, final View breathOuterView, final long cycleIntervalMs
            , final AnimLoopCallback animLoopCallback, AnimEndCallback animEndCallback) {

        final AnimatorSet animatorSetBreath = new AnimatorSet();
        animatorSetBreath.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                // Both layers become visible at alpha 0, so neither shows before its alpha
                // animator runs.
                breathInnerView.setVisibility(View.VISIBLE);
                breathInnerView.setAlpha(0);
                breathOuterView.setVisibility(View.VISIBLE);
                breathOuterView.setAlpha(0);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Both layers are hidden after each pass, so nothing shows during the gap before a
                // restart.
                breathInnerView.setAlpha(0);
                breathInnerView.setVisibility(View.INVISIBLE);
                breathOuterView.setAlpha(0);
                breathOuterView.setVisibility(View.INVISIBLE);

                if (animLoopCallback != null && animLoopCallback.onLoop()) {
                    // This is the set-level delay before each restart; this method gives the first
                    // start none.
                    animatorSetBreath.setStartDelay(cycleIntervalMs);
                    animatorSetBreath.start();
                }
            }

            @Override
            public void onAnimationCancel(Animator animator) {
            }

            @Override
            public void onAnimationRepeat(Animator animator) {
            }
        });

        // The inner view's timeline is: hold from 0 to 50 ms, grow from 50 to 450, shrink from 450
        // to 850, then grow and fade from 850 to 1850.
        final long durationEach = 400L;
        final long startInterval = 50L;

        // holdAlpha0 keeps the inner view at alpha 0 for the first 50 ms.
        ObjectAnimator holdAlpha0 = ObjectAnimator.ofFloat(breathInnerView, "alpha", 0, 0);
        holdAlpha0.setStartDelay(0L);
        holdAlpha0.setDuration(startInterval);
        holdAlpha0.setRepeatCount(0);
        holdAlpha0.setRepeatMode(ValueAnimator.RESTART);
        holdAlpha0.setInterpolator(new DecelerateInterpolator());

        // The inner view grows from 0.4 to 1.1 on both axes while its alpha rises from 0 to 0.5,
        // all between 50 and 450 ms.
        ObjectAnimator animatorScaleX = ObjectAnimator.ofFloat(breathInnerView, "scaleX", 0.4f, 1.1f);
        ObjectAnimator animatorScaleY = ObjectAnimator.ofFloat(breathInnerView, "scaleY", 0.4f, 1.1f);
        animatorScaleX.setStartDelay(startInterval);
        animatorScaleX.setDuration(400L);
        animatorScaleX.setRepeatCount(0);
        animatorScaleX.setInterpolator(new DecelerateInterpolator());
        animatorScaleX.setRepeatMode(ValueAnimator.RESTART);

        animatorScaleY.setStartDelay(startInterval);
        animatorScaleY.setDuration(400L);
        animatorScaleY.setRepeatCount(0);
        animatorScaleY.setInterpolator(new DecelerateInterpolator());
        animatorScaleY.setRepeatMode(ValueAnimator.RESTART);

        ObjectAnimator animInnerAlphaUp = ObjectAnimator.ofFloat(breathInnerView, "alpha", 0, 0.5f);
        animInnerAlphaUp.setStartDelay(startInterval);
        animInnerAlphaUp.setDuration(400L);
        animInnerAlphaUp.setRepeatCount(0);
        animInnerAlphaUp.setRepeatMode(ValueAnimator.RESTART);
        animInnerAlphaUp.setInterpolator(new DecelerateInterpolator());
        // builder1 anchors every later animator to the same start, so each stage is placed only by
        // its own start delay.
        AnimatorSet.Builder builder1 = animatorSetBreath.play(holdAlpha0).with(animInnerAlphaUp).with(animatorScaleX).with(animatorScaleY);

        // 450 is startInterval 50 plus 400, so the shrink starts just as the first grow ends.
        final long startIntervalNew = 450L;
        // The inner view shrinks from 1.1 to 0.5 on an accelerating curve while its alpha climbs
        // from 0.5 to 0.7.
        ObjectAnimator animatorScaleXNew0 = ObjectAnimator.ofFloat(breathInnerView, "scaleX", 1.1f, 0.5f);
        ObjectAnimator animatorScaleYNew0 = ObjectAnimator.ofFloat(breathInnerView, "scaleY", 1.1f, 0.5f);
        animatorScaleXNew0.setStartDelay(startIntervalNew);
        animatorScaleXNew0.setDuration(durationEach);
        animatorScaleXNew0.setRepeatCount(0);
        animatorScaleXNew0.setInterpolator(new AccelerateInterpolator());
        animatorScaleXNew0.setRepeatMode(ValueAnimator.RESTART);

        animatorScaleYNew0.setStartDelay(startIntervalNew);
        animatorScaleYNew0.setDuration(durationEach);
        animatorScaleYNew0.setRepeatCount(0);
        animatorScaleYNew0.setInterpolator(new AccelerateInterpolator());
        animatorScaleYNew0.setRepeatMode(ValueAnimator.RESTART);

        ObjectAnimator animatorAlphaNew0 = ObjectAnimator.ofFloat(breathInnerView, "alpha", 0.5f, 0.7f);
        animatorAlphaNew0.setStartDelay(startIntervalNew);
        animatorAlphaNew0.setDuration(durationEach);
        animatorAlphaNew0.setRepeatCount(0);
        animatorAlphaNew0.setInterpolator(new AccelerateInterpolator());
        animatorAlphaNew0.setRepeatMode(ValueAnimator.RESTART);
        builder1.with(animatorScaleXNew0).with(animatorScaleYNew0).with(animatorAlphaNew0);

        // lastInterval is 450 + 400 = 850 ms, the end of the shrink stage.
        final long lastInterval = startIntervalNew + durationEach;
        ObjectAnimator animatorScaleXNew1 = ObjectAnimator.ofFloat(breathInnerView, "scaleX", 0.5f, 1.1f);
        ObjectAnimator animatorScaleYNew1 = ObjectAnimator.ofFloat(breathInnerView, "scaleY", 0.5f, 1.1f);
        // The final inner stage lasts 1000 ms, so the whole set runs 850 + 1000 = 1850 ms per
        // pass.
        animatorScaleXNew1.setDuration(1000L);
        animatorScaleXNew1.setStartDelay(lastInterval);
        animatorScaleXNew1.setRepeatCount(0);
        animatorScaleXNew1.setInterpolator(new DecelerateInterpolator());
        animatorScaleXNew1.setRepeatMode(ValueAnimator.RESTART);

        animatorScaleYNew1.setDuration(1000L);
        animatorScaleYNew1.setStartDelay(lastInterval);
        animatorScaleYNew1.setRepeatCount(0);
        animatorScaleYNew1.setInterpolator(new DecelerateInterpolator());
        animatorScaleYNew1.setRepeatMode(ValueAnimator.RESTART);

        // The inner alpha falls from 0.7 to 0 as the view regrows, leaving it transparent at the
        // end.
        ObjectAnimator animatorAlphaNew1 = ObjectAnimator.ofFloat(breathInnerView, "alpha", 0.7f, 0);
        animatorAlphaNew1.setStartDelay(lastInterval);
        animatorAlphaNew1.setDuration(1000L);
        animatorAlphaNew1.setRepeatCount(0);
        animatorAlphaNew1.setInterpolator(new DecelerateInterpolator());
        animatorAlphaNew1.setRepeatMode(ValueAnimator.RESTART);
        builder1.with(animatorScaleXNew1).with(animatorScaleYNew1).with(animatorAlphaNew1);

        // The outer view starts together with the inner view's last stage and grows from 0.5 to
        // 1.1 alongside it, so both layers expand at once.
        ObjectAnimator animatorScaleXNew2 = ObjectAnimator.ofFloat(breathOuterView, "scaleX", 0.5f, 1.1f);
        ObjectAnimator animatorScaleYNew2 = ObjectAnimator.ofFloat(breathOuterView, "scaleY", 0.5f, 1.1f);
        animatorScaleXNew2.setStartDelay(lastInterval);
        animatorScaleXNew2.setDuration(1000L);
        animatorScaleXNew2.setRepeatCount(0);
        animatorScaleXNew2.setInterpolator(new DecelerateInterpolator());
        animatorScaleXNew2.setRepeatMode(ValueAnimator.RESTART);

        animatorScaleYNew2.setStartDelay(lastInterval);
        animatorScaleYNew2.setDuration(1000L);
        animatorScaleYNew2.setRepeatCount(0);
        animatorScaleYNew2.setInterpolator(new DecelerateInterpolator());
        animatorScaleYNew2.setRepeatMode(ValueAnimator.RESTART);

        // The outer alpha fades from 0.25 to 0 over the same 1000 ms as its scale.
        ObjectAnimator animatorAlphaNew2 = ObjectAnimator.ofFloat(breathOuterView, "alpha", 0.25f, 0);
        animatorAlphaNew2.setRepeatCount(0);
        animatorAlphaNew2.setStartDelay(lastInterval);
        animatorAlphaNew2.setRepeatMode(ValueAnimator.RESTART);
        animatorAlphaNew2.setDuration(1000L);
        animatorAlphaNew2.setInterpolator(new DecelerateInterpolator());
        builder1.with(animatorScaleXNew2).with(animatorScaleYNew2).with(animatorAlphaNew2);

        // The set is returned unstarted; passing a null loop callback gives a single pass.
        return animatorSetBreath;
    }


}
