package com.lorvodex.xhstheme.utils;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;

import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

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

    /** The skin's variant of a drawable (or color) resource; null when it does not resolve. */
    public static Drawable getAttrDrawableByTheme(Context context, int resId, String suffix) {
        try {
            return ContextCompat.getDrawable(context, getSkinResId(context, resId, suffix));
        } catch (Resources.NotFoundException e) {
            return null;
        }
    }

    /** The skin's variant of a color resource as a state list; null when it is no color. */
    public static ColorStateList getAttrColorStateListByTheme(Context context, int resId, String suffix) {
        try {
            return ContextCompat.getColorStateList(context, getSkinResId(context, resId, suffix));
        } catch (Resources.NotFoundException e) {
            return null;
        }
    }

    /** A vector or other drawable resource of the current skin, through AppCompat. */
    public static Drawable getSkinAppCompatSVGDrawable(int resId) {
        Context context = context();
        try {
            return AppCompatResources.getDrawable(context, getSkinResId(context, resId, currentSuffix()));
        } catch (Resources.NotFoundException e) {
            return null;
        }
    }

    /**
     * Colors the view's vector image (an ImageView's src, else its background) with the fill
     * color of the skin: the night fill color under the "_night" suffix when one is given, the
     * day fill color otherwise (color resource ids, -1 for none). The whole drawable is tinted,
     * so all its paths take that color; stroke values are accepted for the same rule.
     */
    public static void setViewSVGColorAllPath(View view, int drawableResId, int fillColorRes, int fillColorNightRes,
                                              int strokeColorRes, int strokeColorNightRes, int strokeWidth, String suffix) {
        if (view == null) {
            return;
        }
        Context context = view.getContext();
        boolean night = suffix != null && !suffix.isEmpty();
        int colorRes = night && fillColorNightRes > 0 ? fillColorNightRes : fillColorRes;
        if (colorRes <= 0) {
            colorRes = night && strokeColorNightRes > 0 ? strokeColorNightRes : strokeColorRes;
        }
        Drawable drawable = getAttrDrawableByTheme(context, drawableResId, suffix);
        if (drawable == null) {
            return;
        }
        drawable = DrawableCompat.wrap(drawable.mutate());
        if (colorRes > 0) {
            DrawableCompat.setTint(drawable, getAttrColorByTheme(context, colorRes, suffix));
        }
        if (view instanceof ImageView) {
            ((ImageView) view).setImageDrawable(drawable);
        } else {
            view.setBackground(drawable);
        }
    }

    /** The colorPrimaryDark of the current skin's theme; 0 when the theme gives none. */
    public static int getColorPrimaryDark() {
        SkinManager manager = SkinManager.getInstance();
        Resources.Theme theme = manager != null ? manager.getTheme(manager.getCurrentSkin().getSkin_index()) : context().getTheme();
        return getAttrColorByTheme(theme, androidx.appcompat.R.attr.colorPrimaryDark);
    }

    public static void setStatusBarBackground(android.app.Activity activity, int color) {
        android.view.Window window = activity.getWindow();
        window.addFlags(android.view.WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(color);
    }

    /** Dark status bar icons, for a light bar. */
    public static void setLightMode(android.app.Activity activity) {
        statusBarIcons(activity, true);
    }

    /** Light status bar icons, for a dark bar. */
    public static void setDarkMode(android.app.Activity activity) {
        statusBarIcons(activity, false);
    }

    private static void statusBarIcons(android.app.Activity activity, boolean darkIcons) {
        android.view.Window window = activity.getWindow();
        new androidx.core.view.WindowInsetsControllerCompat(window, window.getDecorView()).setAppearanceLightStatusBars(darkIcons);
    }
}
