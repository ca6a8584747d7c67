package com.lorvodex.xhstheme.skin.base;

/**
 * The app's skins: index as stored by SkinConfig, and the suffix that a resource name gets in
 * that skin ("xhsTheme_colorWhite" becomes "xhsTheme_colorWhite_night").
 */
public enum SkinThemeIndex {
    SKIN_THEME_LIGHT(1, ""),
    SKIN_THEME_NIGHT(2, "_night");

    private final int skin_index;
    private final String skin_suffix;

    SkinThemeIndex(int skinIndex, String skinSuffix) {
        this.skin_index = skinIndex;
        this.skin_suffix = skinSuffix;
    }

    public int getSkin_index() {
        return skin_index;
    }

    public String getSkin_suffix() {
        return skin_suffix;
    }

    /** The skin of that index; the light skin for an unknown one. */
    public static SkinThemeIndex fromIndex(int index) {
        for (SkinThemeIndex value : values()) {
            if (value.skin_index == index) {
                return value;
            }
        }
        return SKIN_THEME_LIGHT;
    }
}
