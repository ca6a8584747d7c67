/*
 * Looping horizontal slide animation. create passes the view found by ids[0] and a duration of 500
 * to positionSlideXResilience, with the shared loop callback.
 */
package com.lorvodex.widgets.floatlayer.anim;

import android.animation.AnimatorSet;
import android.view.View;

import com.lorvodex.widgets.floatlayer.utils.FloatAnimUtils;

/**
 * <pre>
 *     循环的横向滑动动画。
 */
public class SlideAnimation extends FloatAnimation {

    @Override
    public boolean isLoop() {
        return true;
    }

    @Override
    public AnimatorSet create(AnimEndCallback animEndCallback, View container, int... ids) {
        View lightView = container.findViewById(ids[0]);
        int duration = 500;
        return FloatAnimUtils.positionSlideXResilience(lightView, duration, getAnimLoopCallback(), animEndCallback);
    }
}
