/*
 * Keyframes tagged kind 0 whose kind4 picks the animation: 0 gives a PathAnimation over the stored
 * list and any other value gives a PathStepAnimation. The list is stored as passed, not copied.
 */
package app.animation.keyframes;

import java.util.List;

import animation.MergeMessagesContinuation;
import animation.PathAnimation;
import animation.PathStepAnimation;

public final class PathKeyframes extends BaseKeyframes {
    public final int kind4;

    public PathKeyframes(List list, int i) {
        super(list, 0);
        kind4 = i;
    }

    @Override
    public final MergeMessagesContinuation createAnimation() {
        int i = this.kind4;
        List list = (List) this.values;
        switch (i) {
            case 0:
                return new PathAnimation(list);
            default:
                return new PathStepAnimation(list);
        }
    }
}
