/*
 * Contract for keyframe holders: exposes keyframes, reports staticness and builds an animation.
 */
package app.animation.keyframes;

import java.util.List;

public interface Animatable2<K, A> {
    List<keyframe.MergeMessagesContinuation<K>> getKeyframes();

    boolean isStatic();

    animation.MergeMessagesContinuation<K, A> createAnimation();
}
