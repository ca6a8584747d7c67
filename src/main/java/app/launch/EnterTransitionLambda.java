/*
 * One Function1 that serves three enter-animation roles, chosen by variant, each reading the
 * current float of the shared Animatable. Variant 0 sets layer alpha. Variant 1 fades in while
 * sliding up. Any other variant turns the value into a horizontal pixel IntOffset.
 */
package app.launch;

import androidx.compose.animation.core.Animatable;
import androidx.compose.ui.graphics.GraphicsLayerScope;
import androidx.compose.ui.unit.Density;
import androidx.compose.ui.unit.IntOffset;
import androidx.compose.ui.unit.IntOffsetKt;

import kotlin.jvm.functions.Function1;

import kotlin.Unit;

public final class EnterTransitionLambda implements Function1 {
    /**
     * Values 0 and 1 pick the graphics-layer cases. Any other value casts the argument to Density
     * and returns a boxed IntOffset.
     */
    public final int variant;
    public final Animatable animatable;

    public EnterTransitionLambda(Animatable animatable, int variant) {
        this.variant = variant;
        this.animatable = animatable;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        switch (this.variant) {
            case 0:
                GraphicsLayerScope graphicsLayerScope = (GraphicsLayerScope) obj;
                graphicsLayerScope.setAlpha(((Number) this.animatable.getValue()).floatValue());
                return Unit.INSTANCE;
            case 1:
                GraphicsLayerScope graphicsLayerScope2 = (GraphicsLayerScope) obj;
                // The slide distance is (1 - value) * 30 dp, converted to pixels with the layer
                // density. At value 0.5 and density 2 that is 0.5 * 30 * 2 = 30 px, and at value 1
                // the offset is 0.
                graphicsLayerScope2.setTranslationY((1.0f - ((Number) this.animatable.getValue()).floatValue()) * 30.0f * graphicsLayerScope2.getDensity());
                graphicsLayerScope2.setAlpha(((Number) this.animatable.getValue()).floatValue());
                return Unit.INSTANCE;
            default:
                Density offset = (Density) obj;
                // The value is taken as dp and multiplied by density, then rounded to whole
                // pixels. For value 10 and density 2.75, 27.5 rounds to 28, giving IntOffset(28,
                // 0). The y offset is always 0.
                float value = ((Number) this.animatable.getValue()).floatValue() * offset.getDensity();
                return IntOffset.box_impl(IntOffsetKt.IntOffset(kotlin.math.MathKt.roundToInt(value), 0));
        }
    }
}
