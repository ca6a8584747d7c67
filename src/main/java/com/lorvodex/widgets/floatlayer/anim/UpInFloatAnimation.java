/*
 * Non-looping enter animation. create runs positionYEaseOut on the view found by ids[0] with 50,
 * plus 20 dp and 200. DownInFloatAnimation uses minus 20 dp.
 */
package com.lorvodex.widgets.floatlayer.anim;

import android.animation.AnimatorSet;
import android.view.View;

import com.lorvodex.utils.ext.ResourceExtensionKt;
import com.lorvodex.widgets.floatlayer.utils.FloatAnimUtils;

/**
 * <pre>
 *     Tip的上拉动画。
 */
public class UpInFloatAnimation extends FloatAnimation {

    @Override
    public AnimatorSet create(AnimEndCallback animEndCallback, View container, int... ids) {
        View tipView = container.findViewById(ids[0]);
        return FloatAnimUtils.positionYEaseOut(tipView, 50, ResourceExtensionKt.getDp(20), 200, getAnimLoopCallback(), animEndCallback);
    }
}
