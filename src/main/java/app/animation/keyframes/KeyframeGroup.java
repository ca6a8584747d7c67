/*
 * Immutable holder for two ShapeKeyframes and two ListKeyframes; the constructor stores the
 * position argument in x and the modifier argument in y.
 */
package app.animation.keyframes;

public final class KeyframeGroup {

    public final ShapeKeyframes x;
    public final ShapeKeyframes y;
    public final ListKeyframes xValue;
    public final ListKeyframes yValue;

    public KeyframeGroup(ShapeKeyframes position, ShapeKeyframes modifier, ListKeyframes xValue, ListKeyframes yValue) {
        this.x = position;
        this.y = modifier;
        this.xValue = xValue;
        this.yValue = yValue;
    }
}
