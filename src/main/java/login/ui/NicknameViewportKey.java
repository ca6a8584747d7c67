/*
 * Value key describing a viewport: pixel size, four safe-area insets, density, font scale and
 * layout direction. equals and hashCode both cover all nine fields, so two keys built from the
 * same measurements compare equal and hash alike. toString prints every field by name.
 * ViewportState stores one of these next to a NicknameImeFrame.
 */
package login.ui;

import strings.LogMessageBuilder;

import support.ComposeNodeHelper;

/**
 * Every field is final, so a key's hash cannot change while the key sits in a hashed collection.
 */
public final class NicknameViewportKey {
    public final int width;
    public final int height;
    public final int safeLeft;
    public final int safeTop;
    public final int safeRight;
    public final int safeBottom;
    public final float density;
    public final float fontScale;
    public final boolean isRtl;

    public NicknameViewportKey(int width, int height, int safeLeft, int safeTop, int safeRight, int safeBottom, float density, float fontScale, boolean isRtl) {
        this.width = width;
        this.height = height;
        this.safeLeft = safeLeft;
        this.safeTop = safeTop;
        this.safeRight = safeRight;
        this.safeBottom = safeBottom;
        this.density = density;
        this.fontScale = fontScale;
        this.isRtl = isRtl;
    }

    @Override // java.lang.Object
    public final boolean equals(Object obj) {
        // The checks run in field order and return at the first difference.
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof NicknameViewportKey)) {
            return false;
        }
        NicknameViewportKey nicknameViewportKey = (NicknameViewportKey) obj;
        if (this.width != nicknameViewportKey.width) {
            return false;
        }
        if (this.height != nicknameViewportKey.height) {
            return false;
        }
        if (this.safeLeft != nicknameViewportKey.safeLeft) {
            return false;
        }
        if (this.safeTop != nicknameViewportKey.safeTop) {
            return false;
        }
        if (this.safeRight != nicknameViewportKey.safeRight) {
            return false;
        }
        if (this.safeBottom != nicknameViewportKey.safeBottom) {
            return false;
        }
        // Float.compare is used instead of ==, so NaN matches NaN and 0.0f does not match -0.0f.
        // For example, densities of 0.0f and -0.0f make two keys unequal, even though 0.0f ==
        // -0.0f is true.
        if (Float.compare(this.density, nicknameViewportKey.density) != 0) {
            return false;
        }
        if (Float.compare(this.fontScale, nicknameViewportKey.fontScale) != 0) {
            return false;
        }
        return this.isRtl == nicknameViewportKey.isRtl;
    }

    /**
     * Starts from width times 31 and folds in each remaining field, in declaration order, through
     * the ComposeNodeHelper combiners. Any field added to equals must also be added here.
     */
    @Override // java.lang.Object
    public final int hashCode() {
        int result = Integer.hashCode(this.width) * 31;
        int withHeight = ComposeNodeHelper.hashCombineInt(this.height, result, 31);
        int withSafeLeft = ComposeNodeHelper.hashCombineInt(this.safeLeft, withHeight, 31);
        int withSafeTop = ComposeNodeHelper.hashCombineInt(this.safeTop, withSafeLeft, 31);
        int withSafeRight = ComposeNodeHelper.hashCombineInt(this.safeRight, withSafeTop, 31);
        int withSafeBottom = ComposeNodeHelper.hashCombineInt(this.safeBottom, withSafeRight, 31);
        int withDensity = ComposeNodeHelper.hashCombine(this.density, withSafeBottom, 31);
        int withFontScale = ComposeNodeHelper.hashCombine(this.fontScale, withDensity, 31);
        // The boolean is added last with no further multiply; Boolean.hashCode gives 1231 for true
        // and 1237 for false.
        return Boolean.hashCode(this.isRtl) + withFontScale;
    }

    @Override // java.lang.Object
    public final String toString() {
        int width = this.width;
        int height = this.height;
        int safeLeft = this.safeLeft;
        int safeTop = this.safeTop;
        int safeRight = this.safeRight;
        int safeBottom = this.safeBottom;
        float density = this.density;
        float fontScale = this.fontScale;
        boolean isRtl = this.isRtl;
        // The field labels are passed as literal pieces to the helpers alongside the values.
        // density and fontScale are appended directly, and ")" is passed to endBoolean together
        // with isRtl.
        StringBuilder builder = LogMessageBuilder.beginFields(width, height, "NicknameViewportKey(width=", ", height=", ", safeLeft=");
        ComposeNodeHelper.appendFields(builder, safeLeft, ", safeTop=", safeTop, ", safeRight=");
        ComposeNodeHelper.appendFields(builder, safeRight, ", safeBottom=", safeBottom, ", density=");
        builder.append(density);
        builder.append(", fontScale=");
        builder.append(fontScale);
        builder.append(", isRtl=");
        return LogMessageBuilder.endBoolean(builder, isRtl, ")");
    }
}
