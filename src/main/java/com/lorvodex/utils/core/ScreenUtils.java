package com.lorvodex.utils.core;

/**
 * Screen size of the app's display; {@link #screenFlag} is the "WxH" form sent with requests.
 */
public final class ScreenUtils {

    private ScreenUtils() {
    }

    public static int getScreenWidth() {
        return UIUtil.getScreenWidth();
    }

    public static int getScreenHeight() {
        return UIUtil.getScreenHeight();
    }

    public static String getScreenFlag() {
        return getScreenWidth() + "x" + getScreenHeight();
    }

    public static final String screenFlag = "";
}
