package com.lorvodex.xhstheme.utils;

/**
 * The app's downloadable fonts; each names its file in the xhs_font folder
 * (TypefaceUtils.getXhsFontFile). SYSTEM stands for the platform font.
 */
public enum XYTypeface {
    SYSTEM(""),
    NORMAL("font_normal.ttf"),
    BOLD("font_bold.ttf"),
    TOKEN_REGULAR("token_regular.TTF"),
    TOKEN_MEDIUM("token_medium.TTF"),
    TOKEN_SEMIBOLD("token_semibold.TTF");

    private final String fontPath;

    XYTypeface(String fontPath) {
        this.fontPath = fontPath;
    }

    public String getFontPath() {
        return fontPath;
    }
}
