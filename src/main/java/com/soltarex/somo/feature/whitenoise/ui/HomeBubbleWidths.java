/*
 * Value holder for two Dp widths, a bubble width and an action width. They are stored as raw
 * floats and compared, hashed and printed through Dp's helper functions.
 */
package com.soltarex.somo.feature.whitenoise.ui;

import androidx.compose.ui.unit.Dp;

import helpers.ComposeNodeHelper;

public final class HomeBubbleWidths {

    public final float bubbleWidth;

    public final float actionWidth;

    public HomeBubbleWidths(float bubbleWidth, float actionWidth) {
        this.bubbleWidth = bubbleWidth;
        this.actionWidth = actionWidth;
    }

    public String toString() {
        return ComposeNodeHelper.concat("HomeBubbleWidths(bubble=", Dp.toString_impl(this.bubbleWidth), ", action=", Dp.toString_impl(this.actionWidth), ")");
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof HomeBubbleWidths)) {
            return false;
        }
        HomeBubbleWidths homeBubbleWidths = (HomeBubbleWidths) other;
        // Dp.equals_impl0 compares the raw floats as Dp values, and both widths must match for
        // equality.
        if (!Dp.equals_impl0(this.bubbleWidth, homeBubbleWidths.bubbleWidth) || !Dp.equals_impl0(this.actionWidth, homeBubbleWidths.actionWidth)) {
            return false;
        }
        return true;
    }

    public int hashCode() {
        // The usual 31-multiplier combination over both widths keeps hashCode in step with equals.
        return (Dp.hashCode_impl(this.bubbleWidth) * 31) + Dp.hashCode_impl(this.actionWidth);
    }
}
