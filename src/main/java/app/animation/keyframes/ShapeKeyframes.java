/*
 * Shape keyframes tagged kind 0; kind2, taken from the category argument, picks the animation: 0
 * gives a ShapeAnimation over the stored list and any other value gives a ShapeStepAnimation.
 * KeyframeGroup holds two of these.
 */
package app.animation.keyframes;

import java.util.ArrayList;
import java.util.List;

import animation.MergeMessagesContinuation;
import animation.ShapeAnimation;
import animation.ShapeStepAnimation;

public final class ShapeKeyframes extends BaseKeyframes {
    public final int kind2;

    public ShapeKeyframes(ArrayList keyframes, int category) {
        super(keyframes, 0);
        kind2 = category;
    }

    @Override
    public final MergeMessagesContinuation createAnimation() {
        int i = this.kind2;
        List list = (List) this.values;
        switch (i) {
            case 0:
                return new ShapeAnimation(list);
            default:
                return new ShapeStepAnimation(list);
        }
    }
}
