/*
 * Builds a PointF animation from two separate float keyframe sets, one per axis. createAnimation
 * asks each ListKeyframes for its own animation and joins the two in a PreloadUrls, and isStatic
 * is true only when both axes are static. getKeyframes always throws
 * UnsupportedOperationException, so callers needing keyframes must use the two axis holders.
 */
package app.animation.keyframes;

import android.graphics.PointF;

import java.util.List;

import animation.FloatAnimation;
import animation.MergeMessagesContinuation;
import animation.PreloadUrls;

public final class SplitDimensionValue implements Animatable2<PointF, PointF> {

    public final ListKeyframes xAnimatable;
    public final ListKeyframes yAnimatable;

    public SplitDimensionValue(ListKeyframes xAnimatable, ListKeyframes yAnimatable) {
        this.xAnimatable = xAnimatable;
        this.yAnimatable = yAnimatable;
    }

    @Override
    public final MergeMessagesContinuation<PointF, PointF> createAnimation() {
        MergeMessagesContinuation<Float, Float> xa = this.xAnimatable.createAnimation();
        MergeMessagesContinuation<Float, Float> ya = this.yAnimatable.createAnimation();
        // Both casts hold because ListKeyframes.createAnimation always returns a FloatAnimation.
        return new PreloadUrls((FloatAnimation) xa, (FloatAnimation) ya);
    }

    @Override
    public final boolean isStatic() {
        return this.xAnimatable.isStatic() && this.yAnimatable.isStatic();
    }

    @Override
    public final List<keyframe.MergeMessagesContinuation<PointF>> getKeyframes() {
        throw new UnsupportedOperationException("Cannot call getKeyframes on AnimatableSplitDimensionPathValue.");
    }
}
