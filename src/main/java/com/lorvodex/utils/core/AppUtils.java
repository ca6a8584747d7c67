/*
 * Reads the app's package info and flags through the Application held by XYUtilsCenter or through
 * a given context, returning empty or -1 values instead of throwing.
 */
package com.lorvodex.utils.core;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Build;

import com.lorvodex.utils.XYUtilsCenter;

/**
 * Facts about the installed app.
 */
public final class AppUtils {

    private AppUtils() {
    }

    /**
     * Null for a null context or when the package lookup throws.
     */
    private static PackageInfo packageInfo(Context context) {
        if (context == null) return null;
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (Exception e) {
            return null;
        }
    }

    public static String getVersionName(Context context) {
        PackageInfo info = packageInfo(context);
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    @SuppressWarnings("deprecation")
    public static int getVersionCode(Context context) {
        PackageInfo info = packageInfo(context);
        if (info == null) return -1;
        // From Android P the long version code is cast to int, which keeps its low 32 bits, the
        // versionCode part.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.P ? (int) info.getLongVersionCode() : info.versionCode;
    }

    public static int getAppVersionCode(Context context) {
        return getVersionCode(context);
    }

    public static String getAppPackageName() {
        Context app = XYUtilsCenter.getApplication();
        return app == null ? "" : app.getPackageName();
    }

    public static boolean isAppDebug() {
        Context app = XYUtilsCenter.getApplication();
        // Before init it falls back to the isDebug flag; afterwards only the manifest's debuggable
        // flag counts.
        if (app == null) return XYUtilsCenter.isDebug;
        ApplicationInfo ai = app.getApplicationInfo();
        return ai != null && (ai.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    public static boolean isAppForeground() {
        return XYUtilsCenter.isAppForeground();
    }
}
