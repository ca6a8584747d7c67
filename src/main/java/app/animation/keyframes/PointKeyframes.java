/*
 * Keyframes tagged kind 0; each createAnimation call passes the stored list to a new
 * PointAnimation.
 */
package app.animation.keyframes;

import java.util.ArrayList;
import java.util.List;

import animation.MergeMessagesContinuation;
import animation.PointAnimation;

public final class PointKeyframes extends BaseKeyframes {
    public PointKeyframes(ArrayList list) {
        super(list, 0);
    }

    @Override
    public final MergeMessagesContinuation createAnimation() {
        return new PointAnimation((List) this.values);
    }
}
