/*
 * Immutable width and height pair, printed with dp units and compared by exact float value.
 */
package com.soltarex.somo.feature.whitenoise.ui;


public final class ScreenSize {
    public final float width;
    public final float height;

    public ScreenSize(float width, float height) {
        this.width = width;
        this.height = height;
    }

    @Override
    public final String toString() {
        // A 360 by 800 size prints as WhiteNoiseWindowSize(width=360.0.dp, height=800.0.dp).
        return "WhiteNoiseWindowSize(width=" + this.width + ".dp, height=" + this.height + ".dp)";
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
        // Float.compare makes NaN equal to NaN and tells 0.0 from -0.0, which matches the
        // bit-based Float.hashCode below.
        return Float.compare(this.width, screenSize.width) == 0 && Float.compare(this.height, screenSize.height) == 0;
    }

    @Override
    public final int hashCode() {
        // Equals 31 times the width hash plus the height hash, so swapped sizes such as 360x800
        // and 800x360 usually hash differently.
        return Float.hashCode(this.height) + (Float.hashCode(this.width) * 31);
    }
}
