/*
 * Reads screen sizes and converts dp to pixels from a context's display metrics, and posts work to
 * the main thread through one shared Handler. The variants without a context argument use the
 * application context from XYUtilsCenter.
 */
package com.lorvodex.utils.core;

import android.content.Context;
import android.graphics.Point;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.lorvodex.utils.XYUtilsCenter;

/**
 * Screen sizes and UI-thread posting.
 */
public final class UIUtil {

    /**
     * Bound to the main Looper when the class loads, so posted runnables run on the UI thread
     * whichever thread posts them.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private UIUtil() {
    }

    private static Context app() {
        return XYUtilsCenter.getApp();
    }

    public static int getScreenWidth() {
        return getScreenWidth(app());
    }

    public static int getScreenWidth(Context context) {
        // The context must not be null; the width is read from its resources' display metrics.
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight() {
        return getScreenHeight(app());
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /** The full height of the display, bars included. */
    @SuppressWarnings("deprecation")
    public static int getScreenRealHeight(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // Without a window service, the method falls back to the display-metrics height.
        if (wm == null) return getScreenHeight(context);
        Point p = new Point();
        wm.getDefaultDisplay().getRealSize(p);
        return p.y;
    }

    public static int getDimensionPixelSize(Context context, int resId) {
        return context.getResources().getDimensionPixelSize(resId);
    }

    public static int dp2px(float dp) {
        DisplayMetrics dm = app().getResources().getDisplayMetrics();
        // Adding 0.5 before the int cast rounds to the nearest pixel: 10 dp at density 2.75 gives
        // 27.5 + 0.5 = 28 px.
        return (int) (dp * dm.density + 0.5f);
    }

    public static void postDelayed(Runnable runnable, long delayMillis) {
        MAIN.postDelayed(runnable, delayMillis);
    }

    public static void post(Runnable runnable) {
        MAIN.post(runnable);
    }
}
