/*
 * Looping up-down tip animation. create finds the view by ids[0], sets a software layer on it, and
 * passes 50, y and duration to positionYEaseOutInLoop with the shared loop callback.
 */
package com.lorvodex.widgets.floatlayer.anim;

import android.animation.AnimatorSet;
import android.view.View;

import com.lorvodex.utils.ext.ResourceExtensionKt;
import com.lorvodex.widgets.floatlayer.utils.FloatAnimUtils;

/**
 * <pre>
 *     Tip的从上往下循环动画。
 */
public class UpDownLoopAnimation extends FloatAnimation {
    private final int y;
    private final int duration;

    /**
     * The default offset is a positive 18 dp with a duration of 400. The limited variant defaults
     * to minus 20 dp instead.
     */
    public UpDownLoopAnimation() {
        y = ResourceExtensionKt.getDp(18);
        duration = 400;
    }

    public UpDownLoopAnimation(int y, int duration) {
        this.y = y;
        this.duration = duration;
    }

    @Override
    public boolean isLoop() {
        return true;
    }

    @Override
    public AnimatorSet create(AnimEndCallback animEndCallback, View container, int... ids) {
        View tipView = container.findViewById(ids[0]);
        tipView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        return FloatAnimUtils.positionYEaseOutInLoop(tipView, 50, y, duration, getAnimLoopCallback(), animEndCallback);
    }
}
