/*
 * An immutable set of four int insets with value equality; ZERO is the shared all-zero instance.
 * The constructor takes the insets in the order top, left, bottom, right.
 */
package app.mindfulness.payload;


public final class SafeAreaInsets {
    public static final SafeAreaInsets ZERO = new SafeAreaInsets(0, 0, 0, 0);
    public final int top;
    public final int left;
    public final int bottom;
    public final int right;

    public SafeAreaInsets(int top, int left, int bottom, int right) {
        this.top = top;
        this.left = left;
        this.bottom = bottom;
        this.right = right;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof SafeAreaInsets)) {
            return false;
        }
        SafeAreaInsets safeAreaInsets = (SafeAreaInsets) other;
        return this.top == safeAreaInsets.top && this.left == safeAreaInsets.left && this.bottom == safeAreaInsets.bottom && this.right == safeAreaInsets.right;
    }

    @Override
    public final int hashCode() {
        // Folds the insets as ((top*31+left)*31+bottom)*31+right; for top 1, left 2, bottom 3 and
        // right 4: 1*31+2=33, 33*31+3=1026, and 1026*31+4=31810.
        return Integer.hashCode(this.right) + (Integer.hashCode(this.bottom) + (Integer.hashCode(this.left) + Integer.hashCode(this.top) * 31) * 31) * 31;
    }

    @Override
    public final String toString() {
        return "SafeAreaInsets(top=" + this.top + ", left=" + this.left + ", bottom=" + this.bottom + ", right=" + this.right + ")";
    }
}
