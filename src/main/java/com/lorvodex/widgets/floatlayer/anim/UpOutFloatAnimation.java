/*
 * Non-looping exit animation. create runs positionYEaseIn on the view found by ids[0] with 0,
 * minus 20 dp and 250. This mirrors DownOutFloatAnimation's plus 20 dp.
 */
package com.lorvodex.widgets.floatlayer.anim;

import android.animation.AnimatorSet;
import android.view.View;

import com.lorvodex.utils.ext.ResourceExtensionKt;
import com.lorvodex.widgets.floatlayer.utils.FloatAnimUtils;

/**
 * <pre>
 *     Tip的上拉消失动画。
 */
public class UpOutFloatAnimation extends FloatAnimation {
    @Override
    public AnimatorSet create(AnimEndCallback animEndCallback, View container, int... ids) {
        View tipView = container.findViewById(ids[0]);
        return FloatAnimUtils.positionYEaseIn(tipView, 0, -ResourceExtensionKt.getDp(20), 250, getAnimLoopCallback(), animEndCallback);
    }
}
