/*
 * Bundles one position animatable with merged, path and several float keyframe sets, plus a source
 * reference and a dirty flag that starts false. All references are fixed at construction; the
 * no-argument constructor leaves every one of them null.
 */
package app.animation.keyframes;

import android.graphics.PointF;

import com.airbnb.lottie.b0_2;

public final class ShapeData implements model.MessageState {
    /**
     * Accepts any Animatable2 of PointF, such as a SplitDimensionValue, not only a keyframe list.
     */
    public final Animatable2<PointF, PointF> position;
    public final MergedKeyframes merged;
    public final ListKeyframes rotation;
    public final PathKeyframes path;
    public final ListKeyframes innerRadius;
    public final ListKeyframes outerRadius;
    public final ListKeyframes startOpacity;
    public final ListKeyframes endOpacity;
    public final content.MessageState source;
    public boolean dirty = false;

    public ShapeData() {
        this(null, null, null, null, null, null, null, null, null);
    }

    /**
     * Each argument is stored as given, and any of them may be null.
     */
    public ShapeData(content.MessageState source, Animatable2<PointF, PointF> positionAnimation, MergedKeyframes merged, ListKeyframes rotation, PathKeyframes path, ListKeyframes innerRadius, ListKeyframes outerRadius, ListKeyframes startOpacity, ListKeyframes endOpacity) {
        this.source = source;
        this.position = positionAnimation;
        this.merged = merged;
        this.rotation = rotation;
        this.path = path;
        this.innerRadius = innerRadius;
        this.outerRadius = outerRadius;
        this.startOpacity = startOpacity;
        this.endOpacity = endOpacity;
    }

    @Override
    public final content.MessageType createContent(b0_2 drawable, com.airbnb.lottie.h layer, layer.MessageState group) {
        return null;
    }
}
