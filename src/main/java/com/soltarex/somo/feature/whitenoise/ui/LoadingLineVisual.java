/*
 * Immutable holder of three floats for a loading line (alpha, vertical offset in dp, blur mix)
 * with value-based equals, hashCode and toString.
 */
package com.soltarex.somo.feature.whitenoise.ui;

public final class LoadingLineVisual {
    public final float alpha;
    public final float translationYDp;
    public final float blurMix;

    public LoadingLineVisual(float alpha, float translationYDp, float blurMix) {
        this.alpha = alpha;
        this.translationYDp = translationYDp;
        this.blurMix = blurMix;
    }

    @Override
    public final int hashCode() {
        // Folds as (h(alpha) * 31 + h(translationYDp)) * 31 + h(blurMix); instances equal under
        // equals get equal hashes because Float.hashCode and Float.compare both work on the
        // float's bit pattern.
        return Float.hashCode(this.blurMix) + ((Float.hashCode(this.alpha) * 31 + Float.hashCode(this.translationYDp)) * 31);
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("LoadingLineVisual(alpha=");
        sb.append(this.alpha).append(", translationYDp=").append(this.translationYDp).append(", blurMix=");
        return sb.append(this.blurMix).append(")").toString();
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof LoadingLineVisual)) {
            return false;
        }
        LoadingLineVisual visual = (LoadingLineVisual) other;
        // Float.compare, unlike ==, treats NaN as equal to NaN and 0.0f as different from -0.0f.
        return Float.compare(this.alpha, visual.alpha) == 0 && Float.compare(this.translationYDp, visual.translationYDp) == 0 && Float.compare(this.blurMix, visual.blurMix) == 0;
    }
}
