/*
 * Applies one of five effects picked by variant, each driven by the current value of a shared
 * state. Variants 0 to 2 set scale, alpha or a slide-up translation on a graphics layer. Variant 3
 * runs as a disposable effect. Any other variant clips content drawing to a band that widens
 * outward from the horizontal center. The state is read at the moment each call runs, so the
 * effect follows whatever value the state holds when the layer or content is drawn.
 */
package app.chat;

import androidx.compose.runtime.DisposableEffectScope;
import androidx.compose.runtime.State;
import androidx.compose.ui.geometry.Size;
import androidx.compose.ui.graphics.ClipOp;
import androidx.compose.ui.graphics.GraphicsLayerScope;
import androidx.compose.ui.graphics.drawscope.ContentDrawScope;
import androidx.compose.ui.graphics.drawscope.DrawContext;

import com.soltarex.somo.feature.login.ui.OnBoardingScreenKt$OnBoardingScreen$lambda$15$lambda$12$lambda$11$$inlined$onDispose$1;

import common.LogMessageBuilder;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import login.ui.NicknameMotion;

public final class AnimatedDrawModifier implements Function1 {

    /**
     * Selects the branch in invoke: 0, 1, 2 and 3 have their own cases, and every other value
     * takes the clipping branch.
     */
    public final int variant;

    /**
     * Holds a Number in variants 0, 1, 2 and the default branch, but a Function1 in variant 3; the
     * casts in invoke depend on this pairing.
     */
    public final State state;

    public AnimatedDrawModifier(State state, int variant) {
        this.variant = variant;
        this.state = state;
    }

    @Override
    public final Object invoke(Object obj) {
        int variant = this.variant;
        switch (variant) {
            case 0:
                GraphicsLayerScope graphicsLayerScope = (GraphicsLayerScope) obj;
                State state = this.state;
                // The same value is written to both axes, so scaling is uniform and a value of 1
                // leaves the layer at full size.
                graphicsLayerScope.setScaleX(((Number) state.getValue()).floatValue());
                graphicsLayerScope.setScaleY(((Number) state.getValue()).floatValue());
                break;
            case 1:
                ((GraphicsLayerScope) obj).setAlpha(((Number) this.state.getValue()).floatValue());
                break;
            case 2:
                GraphicsLayerScope graphicsLayerScope2 = (GraphicsLayerScope) obj;
                // Offset is height × (1 − p): at p = 0 the layer sits a full height lower, and at
                // p = 1 it is at rest; with height 200 and p = 0.25 the offset is 150.
                graphicsLayerScope2.setTranslationY(Size.getHeight_impl(graphicsLayerScope2.getSize_NH_jbRc()) * (1.0f - ((Number) this.state.getValue()).floatValue()));
                break;
            case 3:
                DisposableEffectScope disposableEffectScope = (DisposableEffectScope) obj;
                State state2 = this.state;
                ((Function1) state2.getValue()).invoke(Boolean.FALSE);
                return new OnBoardingScreenKt$OnBoardingScreen$lambda$15$lambda$12$lambda$11$$inlined$onDispose$1(state2);
            default:
                ContentDrawScope contentDrawScope = (ContentDrawScope) obj;
                // The left edge is width × 0.5 × (1 − eased), so eased 0 puts it at the center and
                // the clip is empty, and eased 1 puts it at 0 and shows full width; with width 400
                // and eased 0.5 the left edge is 100.
                float left = Size.getWidth_impl(contentDrawScope.getSize_NH_jbRc()) * 0.5f * (1.0f - NicknameMotion.easedProgress(((Number) this.state.getValue()).floatValue(), 180, 700));
                float width = Size.getWidth_impl(contentDrawScope.getSize_NH_jbRc());
                float height = Size.getHeight_impl(contentDrawScope.getSize_NH_jbRc());
                int intersect = ClipOp.Companion.getIntersect_rtfAjoo();
                DrawContext drawContext = contentDrawScope.getDrawContext();
                long previousSize = drawContext.getSize_NH_jbRc();
                // The canvas is saved before the clip is applied, and the finally block passes the
                // saved size to restoreDrawContext even if drawContent throws, so a clip from one
                // frame does not leak into later drawing.
                drawContext.getCanvas().save();
                try {
                    drawContext.getTransform().clipRect_N_I0leg(left, 0.0f, width, height, intersect);
                    contentDrawScope.drawContent();
                    break;
                } finally {
                    LogMessageBuilder.restoreDrawContext(drawContext, previousSize);
                }
        }
        return Unit.INSTANCE;
    }
}
