/*
 * Immutable value of three int points, compared, hashed and printed by all three fields.
 */
package com.soltarex.somo.feature.whitenoise.ui;

import helpers.ComposeNodeHelper;

import strings.LogMessageBuilder;

public final class UnlockDialogPoints {
    public final int impression;

    public final int close;

    public final int primary;

    public UnlockDialogPoints(int impression, int close, int primary) {
        this.impression = impression;
        this.close = close;
        this.primary = primary;
    }

    @Override
    public final int hashCode() {
        // Integer.hashCode returns the int itself, so impression 2 starts the hash at 62 before
        // close and then primary are folded in.
        int i = Integer.hashCode(this.impression) * 31;
        int combined = ComposeNodeHelper.combineHash(this.close, i, 31);
        return Integer.hashCode(this.primary) + combined;
    }

    @Override
    public final String toString() {
        // The field labels are literal strings here, so renaming a field does not change its
        // printed label.
        return LogMessageBuilder.finishWithInt(LogMessageBuilder.startWithTwoInts(this.impression, this.close, "UnlockDialogPoints(impression=", ", close=", ", primary="), this.primary, ")");
    }

    @Override
    public final boolean equals(Object obj) {
        // The same instance returns true at once; otherwise the other object must be an
        // UnlockDialogPoints whose three fields are all equal.
        if (this != obj) {
            if (obj instanceof UnlockDialogPoints) {
                UnlockDialogPoints unlockDialogPoints = (UnlockDialogPoints) obj;
                if (this.impression == unlockDialogPoints.impression && this.close == unlockDialogPoints.close && this.primary == unlockDialogPoints.primary) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }
}
