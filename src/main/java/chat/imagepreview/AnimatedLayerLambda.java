/*
 * Applies two running animations to a graphics layer: invoked with a GraphicsLayerScope, it copies
 * the alpha animation's current value into the layer's alpha and the scale animation's value into
 * both scale axes, then returns Unit.
 */
package chat.imagepreview;

import androidx.compose.animation.core.Animatable;
import androidx.compose.ui.graphics.GraphicsLayerScope;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class AnimatedLayerLambda implements Function1 {
    public final int caseIndex;
    /**
     * Both animations must hold numeric values, because invoke casts each value to Number; any
     * other type fails with ClassCastException.
     */
    public final Animatable alphaAnim;
    public final Animatable scaleAnim;

    public AnimatedLayerLambda(Animatable alphaAnim, Animatable scaleAnim, int index) {
        this.caseIndex = index;
        this.alphaAnim = alphaAnim;
        this.scaleAnim = scaleAnim;
    }

    @Override public final Object invoke(Object obj) {
        GraphicsLayerScope graphicsLayerScope = (GraphicsLayerScope) obj;
        if (this.caseIndex == 0) {
            graphicsLayerScope.setAlpha(((Number) this.alphaAnim.getValue()).floatValue());
            // The same scale value goes to X and Y, so the scaling stays uniform: a value of 0.8
            // shrinks both width and height to 80%.
            graphicsLayerScope.setScaleX(((Number) this.scaleAnim.getValue()).floatValue());
            graphicsLayerScope.setScaleY(((Number) this.scaleAnim.getValue()).floatValue());
        } else {
            graphicsLayerScope.setAlpha(((Number) this.alphaAnim.getValue()).floatValue());
            graphicsLayerScope.setScaleX(((Number) this.scaleAnim.getValue()).floatValue());
            graphicsLayerScope.setScaleY(((Number) this.scaleAnim.getValue()).floatValue());
        }
        return Unit.INSTANCE;
    }
}
