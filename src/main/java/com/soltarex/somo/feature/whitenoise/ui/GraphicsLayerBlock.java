/*
 * Applies an animated value to a graphics layer: mode 0 drives alpha, and mode 1 drives Z rotation
 * and chooses the compositing strategy. The two constructors take the same arguments in opposite
 * order, and that order alone fixes the mode.
 */
package com.soltarex.somo.feature.whitenoise.ui;

import androidx.compose.animation.core.Animatable;
import androidx.compose.ui.graphics.CompositingStrategy;
import androidx.compose.ui.graphics.GraphicsLayerScope;

import kotlin.jvm.functions.Function1;

public final class GraphicsLayerBlock implements Function1 {
    public final int mode;
    public final Animatable progress;
    /**
     * In mode 0 true pins alpha at full opacity; in mode 1 true requests offscreen compositing.
     */
    public final boolean visible;

    public GraphicsLayerBlock(boolean visible, Animatable progress) {
        this.mode = 0;
        this.visible = visible;
        this.progress = progress;
    }

    public GraphicsLayerBlock(Animatable progress, boolean visible) {
        this.mode = 1;
        this.progress = progress;
        this.visible = visible;
    }

    @Override
    public final Object invoke(Object argument) {
        GraphicsLayerScope scope = (GraphicsLayerScope) argument;
        switch (this.mode) {
            case 0:
                // Visible forces alpha 1; otherwise alpha follows the animation, e.g. a progress
                // value of 0.4 gives 40 percent opacity.
                scope.setAlpha(this.visible ? 1.0f : ((Number) this.progress.getValue()).floatValue());
                break;
            default:
                scope.setRotationZ(((Number) this.progress.getValue()).floatValue());
                // Offscreen renders the layer into its own buffer before drawing it, while Auto
                // leaves the choice to Compose.
                scope.setCompositingStrategy_aDBOjCE(this.visible ? CompositingStrategy.Companion.getOffscreen__NrFUSI()
                        : CompositingStrategy.Companion.getAuto__NrFUSI());
                break;
        }
        return kotlin.Unit.INSTANCE;
    }
}
