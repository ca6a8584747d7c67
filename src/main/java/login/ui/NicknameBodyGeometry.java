/*
 * Immutable set of vertical measurements for the nickname screen, used to place its body block;
 * computeBodyOffset picks a centred offset and keeps it between the safe top and the lowest
 * position that stays above the bottom inset. equals, hashCode and toString cover all seven
 * fields.
 */
package login.ui;

import helper.ComposeNodeHelper;

import text.LogMessageBuilder;

public final class NicknameBodyGeometry {
    public final int viewportHeight;
    public final int safeTop;
    public final int navigationBottom;
    public final int logoBottom;
    public final int bodyHeight;
    public final int sectionGap;
    public final int bottomGap;

    public NicknameBodyGeometry(
            int viewportHeight,
            int safeTop,
            int navigationBottom,
            int logoBottom,
            int bodyHeight,
            int sectionGap,
            int bottomGap
    ) {
        this.viewportHeight = viewportHeight;
        this.safeTop = safeTop;
        this.navigationBottom = navigationBottom;
        this.logoBottom = logoBottom;
        this.bodyHeight = bodyHeight;
        this.sectionGap = sectionGap;
        this.bottomGap = bottomGap;
    }

    /**
     * Starts from the body centred between the logo plus section gap and the bottom bar, then
     * clamps it so the body stays visible above the larger of the navigation bar and the given
     * inset. Example: viewport 2000, safeTop 100, nav 50, logo 400, body 600, gap 40, bottomGap 30
     * gives initial (400+40+1920-600)/2 = 880. Inset 0 gives a cap of 1950-30-600 = 1320, so 880.
     * Inset 800 gives 1200-30-600 = 570, so 570.
     */
    public final int computeBodyOffset(int visibleInsetBottom) {
        int layoutBottom = viewportHeight - navigationBottom - bottomGap;
        int initialBodyOffset = (logoBottom + sectionGap + layoutBottom - bodyHeight) / 2;
        int visibleCenterBottom = viewportHeight - Math.max(navigationBottom, visibleInsetBottom);
        int visibleBottom = visibleCenterBottom - bottomGap - bodyHeight;
        // Raising the cap to safeTop keeps the range non-empty, since coerceIn throws when its
        // minimum exceeds its maximum; when the body cannot fit, the result is safeTop.
        if (visibleBottom < safeTop) {
            visibleBottom = safeTop;
        }

        return kotlin.ranges.RangesKt.coerceIn(initialBodyOffset, safeTop, visibleBottom);
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof NicknameBodyGeometry)) {
            return false;
        }
        NicknameBodyGeometry other = (NicknameBodyGeometry) obj;
        if (this.viewportHeight != other.viewportHeight) {
            return false;
        }
        if (this.safeTop != other.safeTop) {
            return false;
        }
        if (this.navigationBottom != other.navigationBottom) {
            return false;
        }
        if (this.logoBottom != other.logoBottom) {
            return false;
        }
        if (this.bodyHeight != other.bodyHeight) {
            return false;
        }
        if (this.sectionGap != other.sectionGap) {
            return false;
        }
        return this.bottomGap == other.bottomGap;
    }

    @Override
    public final int hashCode() {
        // Folds every field with factor 31 through hashField, so objects equal under equals get
        // equal hashes.
        int result = Integer.hashCode(this.viewportHeight) * 31;
        result = ComposeNodeHelper.hashField(this.safeTop, result, 31);
        result = ComposeNodeHelper.hashField(this.navigationBottom, result, 31);
        result = ComposeNodeHelper.hashField(this.logoBottom, result, 31);
        result = ComposeNodeHelper.hashField(this.bodyHeight, result, 31);
        result = ComposeNodeHelper.hashField(this.sectionGap, result, 31);
        return Integer.hashCode(this.bottomGap) + result;
    }

    @Override
    public final String toString() {
        StringBuilder builder = LogMessageBuilder.start(this.viewportHeight, this.safeTop,
                "NicknameBodyGeometry(viewportHeight=", ", safeTop=", ", navigationBottom=");
        ComposeNodeHelper.appendFields(builder, this.navigationBottom, ", logoBottom=", this.logoBottom, ", bodyHeight=");
        ComposeNodeHelper.appendFields(builder, this.bodyHeight, ", sectionGap=", this.sectionGap, ", bottomGap=");
        return LogMessageBuilder.finish(builder, this.bottomGap, ")");
    }
}
