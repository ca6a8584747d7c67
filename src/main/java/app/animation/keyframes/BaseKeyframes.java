/*
 * Common base for the keyframe holders: it stores an untyped values object and a kind tag, and
 * each method casts values to a List of keyframes. Every subclass here passes kind 0, so toString
 * takes its first branch, and the subclasses override only createAnimation.
 */
package app.animation.keyframes;

import java.util.Arrays;
import java.util.List;

public abstract class BaseKeyframes implements Animatable2 {
    public final int kind;
    public final Object values;

    public BaseKeyframes(Object values, int kind) {
        this.kind = kind;
        this.values = values;
    }

    @Override
    public final String toString() {
        switch (this.kind) {
            case 0:
                StringBuilder sb = new StringBuilder();
                List<keyframe.MergeMessagesContinuation<Object>> __values = (List) this.values;
                if (!__values.isEmpty()) {
                    sb.append("values=");
                    sb.append(Arrays.toString(__values.toArray()));
                }
                return sb.toString();
            default:
                return super.toString();
        }
    }

    @Override
    public final boolean isStatic() {
        List<keyframe.MergeMessagesContinuation<Object>> __values = (List) this.values;
        // True for no keyframes or for exactly one keyframe that is itself static; two or more
        // keyframes always give false.
        return __values.isEmpty() || (__values.size() == 1 && ((keyframe.MergeMessagesContinuation) __values.get(0)).isStatic());
    }

    @Override
    public final List getKeyframes() {
        return (List) this.values;
    }
}
