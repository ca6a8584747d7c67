/*
 * Immutable rectangle of left, top, width and height floats with value equality. The nickname
 * transition stores per-target bounds in it and builds new, interpolated instances each frame.
 */
package app.chat.onboarding;

import compose.ComposeNodeHelper;

public final class NicknameTransitionBounds {

    public final float left;
    public final float top;
    public final float width;
    public final float height;

    public NicknameTransitionBounds(float left, float top, float width, float height) {
        this.left = left;
        this.top = top;
        this.width = width;
        this.height = height;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof NicknameTransitionBounds)) {
            return false;
        }
        NicknameTransitionBounds bounds = (NicknameTransitionBounds) other;
        // Float.compare rather than == treats NaN as equal to NaN and tells 0.0f from -0.0f. This
        // matches Float.hashCode, so equal objects hash alike.
        if (Float.compare(left, bounds.left) != 0) {
            return false;
        }
        if (Float.compare(top, bounds.top) != 0) {
            return false;
        }
        if (Float.compare(width, bounds.width) != 0) {
            return false;
        }
        return Float.compare(height, bounds.height) == 0;
    }

    @Override
    public final int hashCode() {
        // Starts from left's hash times 31, and ComposeNodeHelper.hashFloat folds in top and then
        // width with multiplier 31. The hash of height is added last without a multiplier.
        int result = Float.hashCode(this.left) * 31;
        int topHash = ComposeNodeHelper.hashFloat(top, result, 31);
        int widthHash = ComposeNodeHelper.hashFloat(width, topHash, 31);
        return Float.hashCode(height) + widthHash;
    }

    @Override
    public final String toString() {
        return "NicknameTransitionBounds(left=" + left + ", top=" + top + ", width=" + width + ", height=" + height + ")";
    }
}
