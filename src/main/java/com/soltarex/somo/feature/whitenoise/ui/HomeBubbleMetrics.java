/*
 * Immutable value type holding seven Dp measurements and a showAction flag, with value-based
 * equals, hashCode and toString. Every float field is compared, hashed and printed through Dp
 * helpers. Two instances are equal exactly when each dimension matches under Dp equality and the
 * flags are the same. hashCode mixes in the same fields that equals checks, so equal instances
 * hash alike.
 */
package com.soltarex.somo.feature.whitenoise.ui;

import androidx.compose.ui.unit.Dp;

import helpers.LogMessageBuilder;

public final class HomeBubbleMetrics {
    public final float arrowSize;
    public final float bodyHeight;
    public final float coverSize;
    public final float gap;
    public final float height;
    public final float minWidth;
    public final float padding;
    public final boolean showAction;

    /**
     * Parameter order is bodyHeight, height, coverSize, gap, padding, arrowSize, minWidth,
     * showAction, which is not the field declaration order; positional callers must follow this
     * order.
     */
    public HomeBubbleMetrics(float f, float f2, float f3, float f4, float f5, float f6, float f7, boolean z) {
        this.bodyHeight = f;
        this.height = f2;
        this.coverSize = f3;
        this.gap = f4;
        this.padding = f5;
        this.arrowSize = f6;
        this.minWidth = f7;
        this.showAction = z;
    }

    @Override
    public final int hashCode() {
        // The running hash starts as bodyHeight's Dp hash times 31. Each nested hashCombine call
        // then takes the next field, the running value and 31, innermost first: height, coverSize,
        // gap, padding, arrowSize, minWidth. showAction's Boolean hash is added last.
        int iHashCode = Dp.hashCode_impl(this.bodyHeight) * 31;
        return Boolean.hashCode(this.showAction) + LogMessageBuilder.hashCombine(this.minWidth, LogMessageBuilder.hashCombine(this.arrowSize, LogMessageBuilder.hashCombine(this.padding, LogMessageBuilder.hashCombine(this.gap, LogMessageBuilder.hashCombine(this.coverSize, LogMessageBuilder.hashCombine(this.height, iHashCode, 31), 31), 31), 31), 31), 31);
    }

    @Override
    public final String toString() {
        String stringDp = Dp.toString_impl(this.bodyHeight);
        String stringDp2 = Dp.toString_impl(this.height);
        String stringDp3 = Dp.toString_impl(this.coverSize);
        String stringDp4 = Dp.toString_impl(this.gap);
        String stringDp5 = Dp.toString_impl(this.padding);
        String stringDp6 = Dp.toString_impl(this.arrowSize);
        String stringDp7 = Dp.toString_impl(this.minWidth);
        // Labels and values alternate across startBuilder, appendFields and the appends, so the
        // text reads HomeBubbleMetrics(bodyHeight=…, height=…, … showAction=…) with fields in
        // constructor order.
        StringBuilder sb = LogMessageBuilder.startBuilder("HomeBubbleMetrics(bodyHeight=", stringDp, ", height=", stringDp2, ", coverSize=");
        LogMessageBuilder.appendFields(sb, stringDp3, ", gap=", stringDp4, ", padding=");
        LogMessageBuilder.appendFields(sb, stringDp5, ", arrowSize=", stringDp6, ", minWidth=");
        sb.append(stringDp7);
        sb.append(", showAction=");
        sb.append(this.showAction);
        sb.append(")");
        return sb.toString();
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof HomeBubbleMetrics)) {
            return false;
        }
        HomeBubbleMetrics homeBubbleMetrics = (HomeBubbleMetrics) obj;
        // Fields are checked in constructor order and the first Dp mismatch returns false;
        // showAction is compared only after minWidth matches.
        if (!Dp.equals_impl0(this.bodyHeight, homeBubbleMetrics.bodyHeight)) {
            return false;
        }
        if (!Dp.equals_impl0(this.height, homeBubbleMetrics.height)) {
            return false;
        }
        if (!Dp.equals_impl0(this.coverSize, homeBubbleMetrics.coverSize)) {
            return false;
        }
        if (!Dp.equals_impl0(this.gap, homeBubbleMetrics.gap)) {
            return false;
        }
        if (!Dp.equals_impl0(this.padding, homeBubbleMetrics.padding)) {
            return false;
        }
        if (!Dp.equals_impl0(this.arrowSize, homeBubbleMetrics.arrowSize)) {
            return false;
        }
        if (Dp.equals_impl0(this.minWidth, homeBubbleMetrics.minWidth)) {
            return this.showAction == homeBubbleMetrics.showAction;
        }
        return false;
    }
}
