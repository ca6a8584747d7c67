/*
 * Thin wrappers that read a color int or a Drawable by resource id through ContextCompat, which
 * picks the right platform call for the running version.
 */
package com.lorvodex.utils.core;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

/**
 * Resource lookups.
 */
public final class ResourceUtils {

    private ResourceUtils() {
    }

    public static int getColor(Context context, int colorRes) {
        return ContextCompat.getColor(context, colorRes);
    }

    public static Drawable getDrawable(Context context, int drawableRes) {
        return ContextCompat.getDrawable(context, drawableRes);
    }
}
