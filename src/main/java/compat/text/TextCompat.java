/*
 * Static wrappers forward a justification mode to a StaticLayout builder and read a color space's
 * minimum.
 */
package compat.text;

import android.graphics.ColorSpace;
import android.text.StaticLayout;

public final class TextCompat {

    public static void applyJustificationMode(
            StaticLayout.Builder builder, int justificationMode) {
        builder.setJustificationMode(justificationMode);
    }

    public static float getMinValue(ColorSpace colorSpace) {
        // Only component 0 is read.
        return colorSpace.getMinValue(0);
    }
}
