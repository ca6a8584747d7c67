/*
 * Non-looping enter animation. create moves the view found by ids[0] through positionYEaseOut with
 * 50, minus 20 dp and 200. Since isLoop stays false, the loop callback it passes returns false.
 */
package com.lorvodex.widgets.floatlayer.anim;

import android.animation.AnimatorSet;
import android.view.View;

import com.lorvodex.utils.ext.ResourceExtensionKt;
import com.lorvodex.widgets.floatlayer.utils.FloatAnimUtils;

/**
 * <pre>
 *     Tip的下拉进入动画。
 */
public class DownInFloatAnimation extends FloatAnimation {

    @Override
    public AnimatorSet create(AnimEndCallback animEndCallback, View container, int... ids) {
        View tipView = container.findViewById(ids[0]);
        return FloatAnimUtils.positionYEaseOut(tipView, 50, -ResourceExtensionKt.getDp(20), 200, getAnimLoopCallback(), animEndCallback);
    }
}
