/*
 * Immutable value pairing a retry count with a flag for whether to show a static backdrop, with
 * value-based equals, hashCode and toString. A second constructor fixes the count at 0 and can
 * force the flag to false through a bit mask.
 */
package com.soltarex.somo.feature.whitenoise.ui;

public final class WhiteNoiseVideoRecoveryState {
    public final int retryCount;
    public final boolean useStaticBackdrop;

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof WhiteNoiseVideoRecoveryState)) {
            return false;
        }
        WhiteNoiseVideoRecoveryState state = (WhiteNoiseVideoRecoveryState) other;
        // Both fields must match; there is no tolerance on retryCount.
        return this.retryCount == state.retryCount && this.useStaticBackdrop == state.useStaticBackdrop;
    }

    @Override
    public final int hashCode() {
        // For example retryCount 1 with useStaticBackdrop true gives 1 * 31 + 1231 = 1262.
        return (Integer.hashCode(this.retryCount) * 31) + Boolean.hashCode(this.useStaticBackdrop);
    }

    @Override
    public final String toString() {
        return "WhiteNoiseVideoRecoveryState(retryCount=" + this.retryCount + ", useStaticBackdrop=" + this.useStaticBackdrop + ")";
    }

    public WhiteNoiseVideoRecoveryState(int retryCount, boolean useStaticBackdrop) {
        this.retryCount = retryCount;
        this.useStaticBackdrop = useStaticBackdrop;
    }

    // Default-argument constructor: retryCount is always 0; bit 2 of the mask selects false for useStaticBackdrop
    public WhiteNoiseVideoRecoveryState(boolean useStaticBackdrop, int mask) {
        // For example a mask of 2 with true yields (0, false), while a mask of 0 with true yields
        // (0, true).
        this(0, (mask & 2) != 0 ? false : useStaticBackdrop);
    }
}
