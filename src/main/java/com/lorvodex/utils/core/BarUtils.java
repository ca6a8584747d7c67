/*
 * Looks up the framework's bar height dimensions by name in the system resources, returning
 * pixels, or 0 where the device defines no such dimension.
 */
package com.lorvodex.utils.core;

import android.content.res.Resources;

/**
 * Heights of the system bars.
 */
public final class BarUtils {

    private BarUtils() {
    }

    private static int dimen(String name) {
        Resources res = Resources.getSystem();
        int id = res.getIdentifier(name, "dimen", "android");
        return id > 0 ? res.getDimensionPixelSize(id) : 0;
    }

    public static int getStatusBarHeight() {
        return dimen("status_bar_height");
    }

    public static int getNavBarHeight() {
        return dimen("navigation_bar_height");
    }
}
