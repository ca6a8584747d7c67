/*
 * Looping slide animation: create passes three views found by ids, a ratio and a duration of 500
 * to positionScaleSlideXResilience, with the shared loop callback.
 */
package com.lorvodex.widgets.floatlayer.anim;

import android.animation.AnimatorSet;
import android.view.View;

import com.lorvodex.widgets.floatlayer.utils.FloatAnimUtils;

/**
 * <pre>
 *     用于滑动呼吸动画。
 */
public class BreathSlideAnimation extends FloatAnimation {

    @Override
    public boolean isLoop() {
        return true;
    }

    @Override
    public AnimatorSet create(AnimEndCallback animEndCallback, View container, int... ids) {
        // 22/55 is 0.4. The ids array needs at least three entries.
        float ratio = (22.0f / 55.0f);
        return FloatAnimUtils.positionScaleSlideXResilience(container.findViewById(ids[0]), container.findViewById(ids[1]), ratio, container.findViewById(ids[2]), 500, getAnimLoopCallback(), animEndCallback);
    }
}
