/*
 * Immutable value holding a scale factor, separate left and right x translations and one y
 * translation, with equality, hashing and toString based on all four fields.
 */
package image.download;


public final class ScaleOutput {
    public final float scale;
    public final float leftTranslationX;
    public final float rightTranslationX;
    public final float translationY;

    public ScaleOutput(float scale, float leftTranslationX, float rightTranslationX, float translationY) {
        this.scale = scale;
        this.leftTranslationX = leftTranslationX;
        this.rightTranslationX = rightTranslationX;
        this.translationY = translationY;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ScaleOutput)) {
            return false;
        }
        ScaleOutput scaleOutput = (ScaleOutput) other;
        // Float.compare is used instead of ==, so NaN equals NaN and 0.0f differs from -0.0f,
        // which keeps equals consistent with Float.hashCode.
        return Float.compare(this.scale, scaleOutput.scale) == 0 && Float.compare(this.leftTranslationX, scaleOutput.leftTranslationX) == 0 && Float.compare(this.rightTranslationX, scaleOutput.rightTranslationX) == 0 && Float.compare(this.translationY, scaleOutput.translationY) == 0;
    }

    @Override
    public final int hashCode() {
        // The usual 31-multiplier fold in declaration order, ((scale*31 + left)*31 + right)*31 +
        // y, so swapping the left and right values changes the hash.
        return Float.hashCode(this.translationY) + (Float.hashCode(this.rightTranslationX) + (Float.hashCode(this.leftTranslationX) + Float.hashCode(this.scale) * 31) * 31) * 31;
    }

    @Override
    public final String toString() {
        float scale = this.scale;
        float leftTranslationX = this.leftTranslationX;
        float rightTranslationX = this.rightTranslationX;
        float translationY = this.translationY;
        StringBuilder sb = new StringBuilder();
        // The label in the string reads Output, not the class name.
        sb.append("Output(scale=");
        sb.append(scale);
        sb.append(", leftTranslationX=");
        sb.append(leftTranslationX);
        sb.append(", rightTranslationX=");
        sb.append(rightTranslationX);
        sb.append(", translationY=");
        sb.append(translationY);
        sb.append(")");
        return sb.toString();
    }
}
