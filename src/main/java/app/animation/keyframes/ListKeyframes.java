/*
 * Float keyframes tagged kind 0; createAnimation always wraps the stored list in a FloatAnimation,
 * which SplitDimensionValue relies on when it casts.
 */
package app.animation.keyframes;

import java.util.ArrayList;
import java.util.List;

import animation.FloatAnimation;
import animation.MergeMessagesContinuation;

public final class ListKeyframes extends BaseKeyframes {
    public ListKeyframes(ArrayList keyframes) {
        super(keyframes, 0);
    }

    @Override
    public final MergeMessagesContinuation<Float, Float> createAnimation() {
        return new FloatAnimation((List) this.values);
    }
}
