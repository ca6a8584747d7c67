/*
 * Up-down tip animation with a capped number of loops. create passes y, duration and limit to
 * positionYEaseOutInLimitLoop, together with the shared loop callback and a counting limit
 * callback.
 */
package com.lorvodex.widgets.floatlayer.anim;

import android.animation.AnimatorSet;
import android.view.View;

import com.lorvodex.utils.ext.ResourceExtensionKt;
import com.lorvodex.widgets.floatlayer.utils.FloatAnimUtils;

/**
 * <pre>
 *     Tip的从上往下动画。
 */
public class UpDownLoopLimitAnimation extends FloatAnimation {
    private final int y;
    private final int duration;
    int limit;
    private AnimLoopLimitCallback animLoopLimitCallback;

    /**
     * Starts at 1, so the callback returns 1, 2, 3 on successive calls. Nothing resets it,
     * including destroy().
     */
    private int loopCount = 1;

    public UpDownLoopLimitAnimation(int limit) {
        this.y = -ResourceExtensionKt.getDp(20);
        this.duration = 400;
        this.limit = limit;
    }

    public UpDownLoopLimitAnimation(int y, int duration) {
        this.y = y;
        this.duration = duration;
        this.limit = 1;
    }

    public UpDownLoopLimitAnimation(int y, int duration, int limit) {
        this.y = y;
        this.duration = duration;
        this.limit = limit;
    }

    @Override
    public boolean isLoop() {
        // A limit of 0 or less makes this a non-looping animation, so its loop callback returns
        // false.
        return limit >= 1;
    }

    @Override
    public AnimatorSet create(AnimEndCallback animEndCallback, View container, int... ids) {
        View tipView = container.findViewById(ids[0]);
        tipView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        // The limit callback is created once and kept across rebuilds, so the count keeps rising.
        // When limit is 0 or less, null is passed instead.
        if (limit > 0 && animLoopLimitCallback == null) {
            animLoopLimitCallback = () -> loopCount++;
        }
        return FloatAnimUtils.positionYEaseOutInLimitLoop(tipView, 50, y, duration, limit, getAnimLoopCallback(), animEndCallback, animLoopLimitCallback);
    }

    /**
     * Body of the loop-limit callback: the loop number, counted from 1.
     */
    public static int nextLoopCount(UpDownLoopLimitAnimation animation) {
        // Shares loopCount with the lambda, so every call here also advances the number the
        // callback returns next.
        return animation.loopCount++;
    }
}
