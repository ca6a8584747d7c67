/*
 * Base class that caches one AnimatorSet, built by the subclass's create, for a container, id
 * array and end callback. The isLoop field is set from the overridable isLoop() on start and
 * cleared by end(). The default loop callback returns this field, so end() also stops further
 * loops. destroy() drops every reference, so the next start rebuilds.
 */
package com.lorvodex.widgets.floatlayer.anim;

import android.animation.AnimatorSet;
import android.view.View;

import com.lorvodex.widgets.floatlayer.utils.FloatCalUtils;

public abstract class FloatAnimation implements IFloatAnimation {
    private AnimatorSet animatorSet;
    private View container;
    private int[] ids;
    private AnimEndCallback animEndCallback;
    private AnimLoopCallback animLoopCallback;

    private boolean isLoop = false;
    private int repeatCount = 0;

    @Override
    public final void start(AnimEndCallback animEndCallback, View container, int... ids) {
        this.isLoop = isLoop();

        if (animLoopCallback == null) {
            animLoopCallback = () -> isLoop;
        }

        // The set is rebuilt when nothing is cached or when the container, ids or end callback
        // changed. Otherwise a stopped set is restarted as it is.
        if (animatorSet == null || this.container != container || !FloatCalUtils.compareArray(this.ids, ids) ||
                !compare2Callback(this.animEndCallback, animEndCallback)) {
            end();
            // end() has just cleared isLoop, so it is read again here. Without this, a looping
            // create would receive a callback that returns false.
            this.isLoop = isLoop();
            this.container = container;
            this.ids = ids;
            this.animEndCallback = animEndCallback;
            this.animatorSet = create(animEndCallback, container, ids);
            this.animatorSet.start();
        } else if (!animatorSet.isStarted() && !animatorSet.isRunning()) {
            animatorSet.start();
        }
    }

    public abstract AnimatorSet create(AnimEndCallback animEndCallback, View container, int... ids);

    private boolean compare2Callback(AnimEndCallback animEndCallback, AnimEndCallback animEndCallback2) {
        // Looping animations ignore changes to the end callback.
        return isLoop || ((animEndCallback == null && animEndCallback2 == null) || animEndCallback == animEndCallback2);
    }

    @Override
    public final void end() {
        this.isLoop = false;
        if (animatorSet != null) {
            animatorSet.cancel();
        }
    }

    @Override
    public final void destroy() {
        end();
        if (animatorSet != null) {
            animatorSet.removeAllListeners();
        }
        animatorSet = null;
        container = null;
        ids = null;
        animLoopCallback = null;
        animEndCallback = null;
    }

    public boolean isLoop() {
        return false;
    }

    public final AnimLoopCallback getAnimLoopCallback() {
        if (animLoopCallback == null) {
            animLoopCallback = () -> isLoop;
        }
        return animLoopCallback;
    }
}
