/*
 * Looping animation: create looks up two views in container and passes them, a duration of 500 and
 * the shared loop callback to FloatAnimUtils.scaleResilience.
 */
package com.lorvodex.widgets.floatlayer.anim;

import android.animation.AnimatorSet;
import android.view.View;

import com.lorvodex.widgets.floatlayer.utils.FloatAnimUtils;

/**
 * <pre>
 *     用于启动呼吸动画。
 */
public class BreathFloatAnimation extends FloatAnimation {

    @Override
    public boolean isLoop() {
        return true;
    }

    @Override
    public AnimatorSet create(AnimEndCallback animEndCallback, View container, int... ids) {
        // ids must hold at least two entries, or ids[1] throws ArrayIndexOutOfBoundsException.
        View lightView = container.findViewById(ids[0]);
        int duration = 500;
        return FloatAnimUtils.scaleResilience(lightView,
                container.findViewById(ids[1]), duration, getAnimLoopCallback(), animEndCallback);
    }
}
