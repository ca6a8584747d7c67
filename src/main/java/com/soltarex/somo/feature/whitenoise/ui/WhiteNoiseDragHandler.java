/*
 * Drag callback that turns raw pointer movement into whole steps of an integer value. Movement
 * builds up in dragOffset. Once the offset rounds to at least one stepPx, the value moves by that
 * many steps, in the opposite direction to the drag sign. It is then clamped and reported through
 * the callback held in onChanged. The consumed distance is removed, so any leftover fraction
 * carries into the next event.
 */
package com.soltarex.somo.feature.whitenoise.ui;

import androidx.compose.runtime.MutableFloatState;
import androidx.compose.runtime.MutableIntState;
import androidx.compose.runtime.State;
import androidx.compose.ui.input.pointer.PointerInputChange;

import kotlin.math.MathKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class WhiteNoiseDragHandler implements Function2 {
    public final float stepPx;
    public final MutableFloatState dragOffset;
    public final MutableIntState stepValue;
    public final State onChanged;

    public WhiteNoiseDragHandler(float stepPx, MutableFloatState dragOffset, MutableIntState stepValue, State onChanged) {
        this.stepPx = stepPx;
        this.dragOffset = dragOffset;
        this.stepValue = stepValue;
        this.onChanged = onChanged;
    }

    @Override
    public final Object invoke(Object changeArg, Object dragAmountArg) {
        PointerInputChange change = (PointerInputChange) changeArg;
        float dragAmount = (Float) dragAmountArg;
        change.consume();
        this.dragOffset.setFloatValue(this.dragOffset.getFloatValue() + dragAmount);
        // Example: stepPx 10 with 26 px accumulated rounds to 3 steps; the value drops by 3 and 26
        // - 30 = -4 px remains.
        int steps = MathKt.roundToInt(this.dragOffset.getFloatValue() / this.stepPx);
        if (steps != 0) {
            // Keep the value within 1..120 and report each change.
            this.stepValue.setIntValue(kotlin.ranges.RangesKt.coerceIn(this.stepValue.getIntValue() - steps, 1, 120));
            ((Function1) this.onChanged.getValue()).invoke(Integer.valueOf(this.stepValue.getIntValue()));
            // The full step distance is subtracted even when clamping absorbed part of the change,
            // so dragging past a bound does not keep building up offset.
            this.dragOffset.setFloatValue(this.dragOffset.getFloatValue() - (steps * this.stepPx));
        }
        return Unit.INSTANCE;
    }
}
