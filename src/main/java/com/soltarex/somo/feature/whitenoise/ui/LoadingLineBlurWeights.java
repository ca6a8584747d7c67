/*
 * Immutable value of three float weights, with equality, hashing and text output each built over
 * clear, bottom and top in that order.
 */
package com.soltarex.somo.feature.whitenoise.ui;

import helpers.ComposeNodeHelper;

public final class LoadingLineBlurWeights {
    public final float clear;
    public final float bottom;
    public final float top;

    public LoadingLineBlurWeights(float clear, float bottom, float top) {
        this.clear = clear;
        this.bottom = bottom;
        this.top = top;
    }

    @Override
    public final int hashCode() {
        // Starts from clear's hash times 31, folds bottom in through the helper with factor 31,
        // then adds top's hash.
        int result = Float.hashCode(this.clear) * 31;
        int combined = ComposeNodeHelper.addFloatHash(this.bottom, result, 31);
        return Float.hashCode(this.top) + combined;
    }

    @Override
    public final String toString() {
        return ComposeNodeHelper.appendFloatAndSuffix(new StringBuilder("LoadingLineBlurWeights(clear=").append(this.clear).append(", bottom=").append(this.bottom)
                .append(", top="), this.top, ")");
    }

    @Override
    public final boolean equals(Object object) {
        if (this == object) return true;
        if (!(object instanceof LoadingLineBlurWeights)) {
            return false;
        }
        LoadingLineBlurWeights other = (LoadingLineBlurWeights) object;
        // Float.compare treats NaN as equal to itself and 0.0f as unequal to -0.0f, unlike ==,
        // which keeps equals in line with Float.hashCode.
        if (Float.compare(this.clear, other.clear) != 0) return false;
        if (Float.compare(this.bottom, other.bottom) != 0) return false;
        return Float.compare(this.top, other.top) == 0;
    }
}
