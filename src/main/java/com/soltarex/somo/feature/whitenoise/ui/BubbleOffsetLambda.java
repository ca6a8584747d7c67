/*
 * Dispatches on mode to one of three behaviours behind one Function1. Mode 0 adds a pixel delta,
 * converted to dp, to a PlayerUiState's progress. Mode 1 adds a delta to one float state and maps
 * the running total through a damped curve into a second state. Any other mode samples sticker
 * keyframes into a graphics layer. Each mode casts state, target and density to the types it
 * expects, so constructor arguments that do not match the mode throw ClassCastException on the
 * first invoke.
 */
package com.soltarex.somo.feature.whitenoise.ui;

import androidx.compose.animation.core.Animatable;
import androidx.compose.runtime.MutableFloatState;
import androidx.compose.runtime.State;
import androidx.compose.ui.graphics.GraphicsLayerScope;
import androidx.compose.ui.unit.Density;
import androidx.compose.ui.unit.Dp;

import java.util.List;

import kotlin.jvm.functions.Function1;
import kotlin.Unit;

public final class BubbleOffsetLambda implements Function1 {
    /**
     * Picks the branch in invoke: 0 and 1 are explicit, and every other value runs the keyframe
     * branch.
     */
    public final int mode;
    /**
     * The slot types depend on mode. In mode 0, density is a Density and target a PlayerUiState.
     * In mode 1, state and target are MutableFloatStates. Otherwise state is an Animatable, target
     * a StickerMotionSpecification and density a StickerMotionNode.
     */
    public final Object density;
    /**
     * Used as the upper bound of progress in mode 0, as the divisor of the dp delta in mode 1, and
     * as the multiplier on dp offsets in the keyframe mode.
     */
    public final float scale;
    public final Object state;
    public final Object target;

    /**
     * Takes its arguments in the order state, target, density, scale, mode, which differs from the
     * typed constructor below.
     */
    public BubbleOffsetLambda(Object obj, Object obj2, Object obj3, float f, int i) {
        this.mode = i;
        this.state = obj;
        this.target = obj2;
        this.density = obj3;
        this.scale = f;
    }

    public BubbleOffsetLambda(Density density, float f, MutableFloatState mutableFloatState, MutableFloatState mutableFloatState2) {
        this.mode = 1;
        this.density = density;
        this.scale = f;
        this.state = mutableFloatState;
        this.target = mutableFloatState2;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.mode) {
            case 0: {
                float deltaDp = ((Density) this.density).toDp_u2uoSUM_2((Float) obj);
                State state = (State) this.state;
                PlayerUiState playerUiState = (PlayerUiState) this.target;
                // Progress moves only while state is true and holding is false, so drags that
                // arrive during a release hold are dropped.
                if (((Boolean) state.getValue()).booleanValue() && !((Boolean) playerUiState.holding.getValue()).booleanValue()) {
                    MutableFloatState progress = playerUiState.progress;
                    // The result is clamped to [0, scale]. With progress 40, a delta of 15 dp and
                    // scale 50, the value becomes 50, not 55.
                    progress.setFloatValue(kotlin.ranges.RangesKt.coerceIn(progress.getFloatValue() + deltaDp, 0.0f, this.scale));
                    // Any positive progress sets playing to true; this branch never sets it back
                    // to false.
                    if (progress.getFloatValue() > 0.0f) {
                        playerUiState.playing.setValue(true);
                    }
                }
                return Unit.INSTANCE;
            }
            case 1: {
                float floatValue = (Float) obj;
                Density density = (Density) this.density;
                MutableFloatState mutableFloatState = (MutableFloatState) this.state;
                MutableFloatState mutableFloatState2 = (MutableFloatState) this.target;
                // The delta is divided by scale before it is added, so with scale 2 a 10 dp drag
                // adds 5.
                mutableFloatState.setFloatValue((density.toDp_u2uoSUM_2(floatValue) / this.scale) + mutableFloatState.getFloatValue());
                float floatValue3 = mutableFloatState.getFloatValue();
                float f = 0.0f;
                if (floatValue3 != 0.0f) {
                    // Damped response curve, clamped to a fixed range
                    float f2 = 0.86f;
                    // Applies a sign-preserving power of 0.86, divides by 92 and clamps to ±1.15.
                    // For example, 100 maps to about 0.57, and magnitudes above roughly 226
                    // saturate at 1.15.
                    f = kotlin.ranges.RangesKt.coerceIn((((float) Math.pow(Math.abs(floatValue3), f2)) * Math.signum(floatValue3)) / 92.0f, -2.3f / 2.0f, (2.3f - 0.0f) / 2.0f);
                }
                mutableFloatState2.setFloatValue(f);
                return Unit.INSTANCE;
            }
            default: {
                GraphicsLayerScope GraphicsLayer = (GraphicsLayerScope) obj;
                Animatable animatable = (Animatable) this.state;
                StickerMotionSpecification stickerMotionSpecification = (StickerMotionSpecification) this.target;
                StickerMotionNode stickerMotionNode = (StickerMotionNode) this.density;
                // The current animation value is the time at which every track is sampled,
                // together with cycleMs.
                float floatValue4 = ((Number) animatable.getValue()).floatValue();
                float f3 = stickerMotionSpecification.cycleMs;
                List list = stickerMotionNode.translationX;
                float f4 = stickerMotionNode.originX;
                float sampleKeyframes = StickerMotionKt.sampleKeyframes(floatValue4, f3, list, f4);
                float sampleKeyframes2 = StickerMotionKt.sampleKeyframes(floatValue4, f3, stickerMotionNode.translationY, stickerMotionNode.originY);
                // Opacity is sampled in percent, so dividing by 100 and clamping keeps alpha in
                // [0, 1]; 130 percent becomes 1.
                float coerceInFloat = kotlin.ranges.RangesKt.coerceIn(StickerMotionKt.sampleKeyframes(floatValue4, f3, stickerMotionNode.opacityPercent, 100.0f) / 100.0f, 0.0f, 1.0f);
                float sampleKeyframes3 = StickerMotionKt.sampleKeyframes(floatValue4, f3, stickerMotionNode.scale, 1.0f);
                float sampleKeyframes4 = StickerMotionKt.sampleKeyframes(floatValue4, f3, stickerMotionNode.rotationDegrees, 0.0f);
                float f7 = stickerMotionNode.contentInsetDp;
                // Offsets are measured from the node origin minus the content inset. With x 30,
                // origin 10 and inset 4, the offset is 16 dp before it is multiplied by scale and
                // converted to pixels.
                float dx = Dp.constructor_impl(sampleKeyframes - f4 - f7);
                float f5 = this.scale;
                GraphicsLayer.setTranslationX(GraphicsLayer.toPx_0680j_4(Dp.constructor_impl(dx * f5)));
                GraphicsLayer.setTranslationY(GraphicsLayer.toPx_0680j_4(Dp.constructor_impl(Dp.constructor_impl(sampleKeyframes2 - stickerMotionNode.originY - f7) * f5)));
                GraphicsLayer.setAlpha(coerceInFloat);
                // Both axes get the same sampled scale, so the sticker scales uniformly.
                GraphicsLayer.setScaleX(sampleKeyframes3);
                GraphicsLayer.setScaleY(sampleKeyframes3);
                GraphicsLayer.setRotationZ(sampleKeyframes4);
                return Unit.INSTANCE;
            }
        }
    }
}
