/*
 * Holds pre-rendered images for the three phases, plus an echo image that WidgetTicker shows under
 * the final phase's image. forPhase picks by phase. The echo image is read from its field
 * directly. Any field may be null, and callers check before using it.
 */
package app.privarex;

import android.graphics.Bitmap;

import kotlin.NoWhenBranchMatchedException;

public final class PhaseBitmaps {
    public final Bitmap echoBitmap;
    public final Bitmap finalBitmap;
    public final Bitmap introductionBitmap;
    public final Bitmap reflectionBitmap;

    public PhaseBitmaps(Bitmap introductionBitmap, Bitmap reflectionBitmap, Bitmap finalBitmap, Bitmap echoBitmap) {
        this.introductionBitmap = introductionBitmap;
        this.reflectionBitmap = reflectionBitmap;
        this.finalBitmap = finalBitmap;
        this.echoBitmap = echoBitmap;
    }

    public final Bitmap forPhase(GlowPhase glowPhase) {
        switch (glowPhase) {
            case INTRODUCTION:
                return this.introductionBitmap;
            case REFLECTION:
                return this.reflectionBitmap;
            case FINAL:
                return this.finalBitmap;
            default:
                // No GlowPhase reaches this branch. A null phase fails earlier, at the switch
                // itself, with a NullPointerException.
                throw new NoWhenBranchMatchedException();
        }
    }
}
