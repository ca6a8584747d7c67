package com.lorvodex.xhstheme.utils;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;

import androidx.core.content.ContextCompat;

import com.lorvodex.utils.XYUtilsCenter;
import com.lorvodex.xhstheme.SkinConfig;
import com.lorvodex.xhstheme.SkinManager;
import com.lorvodex.xhstheme.skin.base.SkinThemeIndex;

/**
 * Resources in the current skin: a color or drawable resource is looked up under its name plus
 * the skin's suffix ("_night") first, and under its own name when that does not exist; theme
 * attributes are resolved against a skin's theme.
 */
public final class SkinResourcesUtils {

    private SkinResourcesUtils() {
    }

    private static Context context() {
        Context context = SkinConfig.getContext();
        return context != null ? context : XYUtilsCenter.getApp();
    }

    private static String currentSuffix() {
        SkinManager manager = SkinManager.getInstance();
        return manager == null ? SkinThemeIndex.SKIN_THEME_LIGHT.getSkin_suffix() : manager.getCurrentSkin().getSkin_suffix();
    }

    /** The id of resId's variant for the skin suffix, or resId itself. */
    public static int getSkinResId(Context context, int resId, String suffix) {
        if (resId == 0 || suffix == null || suffix.isEmpty()) {
            return resId;
        }
        try {
            Resources res = context.getResources();
            int skinId = res.getIdentifier(res.getResourceEntryName(resId) + suffix,
                    res.getResourceTypeName(resId), res.getResourcePackageName(resId));
            return skinId != 0 ? skinId : resId;
        } catch (Resources.NotFoundException e) {
            return resId;
        }
    }

    public static int getColor(int resId) {
        Context context = context();
        return ContextCompat.getColor(context, getSkinResId(context, resId, currentSuffix()));
    }

    public static Drawable getDrawable(int resId) {
        Context context = context();
        return ContextCompat.getDrawable(context, getSkinResId(context, resId, currentSuffix()));
    }

    /** The color of a color resource in the skin with that suffix; resId's own color on failure. */
    public static int getAttrColorByTheme(Context context, int resId, String suffix) {
        try {
            return ContextCompat.getColor(context, getSkinResId(context, resId, suffix));
        } catch (Resources.NotFoundException e) {
            return -1;
        }
    }

    /** The color a theme gives the attribute; transparent when it gives none. */
    public static int getAttrColorByTheme(Resources.Theme theme, int attr) {
        if (attr == 0 || theme == null) {
            return Color.TRANSPARENT;
        }
        TypedValue value = new TypedValue();
        if (!theme.resolveAttribute(attr, value, true)) {
            return Color.TRANSPARENT;
        }
        if (value.type >= TypedValue.TYPE_FIRST_COLOR_INT && value.type <= TypedValue.TYPE_LAST_COLOR_INT) {
            return value.data;
        }
        TypedArray a = theme.obtainStyledAttributes(new int[]{attr});
        try {
            return a.getColor(0, Color.TRANSPARENT);
        } finally {
            a.recycle();
        }
    }

    public static ColorStateList getAttrColorStateListByTheme(Context context, Resources.Theme theme, int attr) {
        if (attr == 0 || theme == null) {
            return null;
        }
        TypedValue value = new TypedValue();
        if (!theme.resolveAttribute(attr, value, true)) {
            return null;
        }
        if (value.type >= TypedValue.TYPE_FIRST_COLOR_INT && value.type <= TypedValue.TYPE_LAST_COLOR_INT) {
            return ColorStateList.valueOf(value.data);
        }
        if (value.resourceId == 0) {
            return null;
        }
        return ContextCompat.getColorStateList(context, value.resourceId);
    }

    public static Drawable getAttrDrawableByTheme(Context context, Resources.Theme theme, int attr) {
        if (attr == 0 || theme == null) {
            return null;
        }
        TypedValue value = new TypedValue();
        if (!theme.resolveAttribute(attr, value, true)) {
            return null;
        }
        if (value.type >= TypedValue.TYPE_FIRST_COLOR_INT && value.type <= TypedValue.TYPE_LAST_COLOR_INT) {
            return new android.graphics.drawable.ColorDrawable(value.data);
        }
        if (value.resourceId == 0) {
            return null;
        }
        return ContextCompat.getDrawable(context, value.resourceId);
    }

    public static int dp2px(float dp) {
        return (int) (dp * context().getResources().getDisplayMetrics().density + 0.5f);
    }
}
