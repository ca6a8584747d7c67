/*
 * Immutable value that pairs a bar's horizontal offset with its height, compared and hashed by
 * value.
 */
package app.dispatch2;

public final class BarPoint {
    public final float offsetX;
    public final float height;

    public BarPoint(float offsetX, float height) {
        this.offsetX = offsetX;
        this.height = height;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof BarPoint)) {
            return false;
        }
        BarPoint barPoint = (BarPoint) obj;
        // Float.compare treats NaN as equal to NaN and 0.0f as unequal to -0.0f, matching
        // Float.hashCode.
        return Float.compare(this.offsetX, barPoint.offsetX) == 0 && Float.compare(this.height, barPoint.height) == 0;
    }

    @Override
    public final int hashCode() {
        // For example, offset 1f and height 2f hash to 31 × hash(1f) + hash(2f).
        return Float.hashCode(this.height) + (Float.hashCode(this.offsetX) * 31);
    }

    @Override
    public final String toString() {
        return "Bar(x=" + this.offsetX + ", height=" + this.height + ")";
    }
}
