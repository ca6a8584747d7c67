package com.soltarex.somo.feature.whitenoise.ui;

import androidx.compose.ui.unit.Dp;

import util.StringConcat;

/**
 * A pair of Dp values compared through Dp equality. toString prints the name WhiteNoiseWindowSize,
 * not ScreenSize.
 */
public final class ScreenSize {
    public final float width;
    public final float height;

    public ScreenSize(float width, float height) {
        this.width = width;
        this.height = height;
    }

    @Override
    public final String toString() {
        return StringConcat.concat("WhiteNoiseWindowSize(width=", Dp.toString_impl(this.width), ", height=", Dp.toString_impl(this.height), ")");
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ScreenSize)) {
            return false;
        }
        ScreenSize screenSize = (ScreenSize) obj;
        return Dp.equals_impl0(this.width, screenSize.width) && Dp.equals_impl0(this.height, screenSize.height);
    }

    @Override
    public final int hashCode() {
        // Computed as width hash × 31 + height hash, using the same two fields as equals.
        return Dp.hashCode_impl(this.height) + (Dp.hashCode_impl(this.width) * 31);
    }
}
