/*
 * Decides widget layout details from the device and the sizes Android reports for a widget. Two
 * device checks are computed lazily, once per process, and cached: one enables the compact layout
 * and the other gates the size test. isCompactSize compares the widget's maximum width with the
 * screen width, both in dp. getWidgetHeight picks the best height the options bundle offers.
 */
package com.soltarex.somo.feature.history.mindfulness.widget.content;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.os.Bundle;

import android.os.Build;

import com.soltarex.somo.basework.common.utils.RomUtil;

import java.util.Locale;

import kotlin.Lazy;

public abstract class WidgetSizing {
    public static final Lazy compactLayoutFlag;
    public static final Lazy sizeCheckFlag;

    static {
        // Vivo ROM, or any build identifier mentioning vivo / iQOO
        compactLayoutFlag = kotlin.LazyKt.lazy(() -> {
            if (RomUtil.isVivo()) return true;
            for (String id : new String[]{Build.BRAND, Build.MANUFACTURER, Build.MODEL, Build.DEVICE, Build.PRODUCT}) {
                String lower = (id == null ? "" : id).toLowerCase(Locale.ROOT);
                if (lower.contains("vivo") || lower.contains("iqoo")) return true;
            }
            return false;
        });
        // Gates isCompactSize: true when RomUtil reports the matching ROM or the manufacturer
        // equals the tested name in any letter case.
        sizeCheckFlag = kotlin.LazyKt.lazy(() -> RomUtil.isMiui() || "xiaomi".equalsIgnoreCase(Build.MANUFACTURER));
    }

    public static boolean isCompactLayoutEnabled() {
        return ((Boolean) compactLayoutFlag.getValue()).booleanValue();
    }

    // Compact when the widget takes less than a share of the screen width; square layouts also need width and height within 10%.
    public static boolean isCompactSize(Context context, Bundle bundle, boolean square) {
        int maxWidth;
        if (!((Boolean) sizeCheckFlag.getValue()).booleanValue() || (maxWidth = bundle.getInt(AppWidgetManager.OPTION_APPWIDGET_MAX_WIDTH, 0)) <= 0) {
            return false;
        }
        float screenWidthDp = context.getResources().getDisplayMetrics().widthPixels / context.getResources().getDisplayMetrics().density;
        if (screenWidthDp <= 0.0f) {
            return false;
        }
        // Example: a 1080 px screen at density 2.75 is about 392.7 dp wide. A 300 dp non-square
        // widget gives 0.76, under 0.82, so it counts as compact. A square widget must stay under
        // 0.36, about 141 dp.
        if (!(maxWidth / screenWidthDp < (square ? 0.36f : 0.82f))) {
            return false;
        }
        if (!square) {
            return true;
        }
        int maxHeight = bundle.getInt(AppWidgetManager.OPTION_APPWIDGET_MAX_HEIGHT, 0);
        // A missing height counts as square. Otherwise, a width of 130 and a height of 140 differ
        // by 10/130, about 0.077, which is within 0.1.
        return maxHeight <= 0 || Math.abs(maxWidth - maxHeight) / ((float) maxWidth) <= 0.1f;
    }

    public static float getWidgetHeight(Bundle bundle) {
        int maxHeight = bundle.getInt(AppWidgetManager.OPTION_APPWIDGET_MAX_HEIGHT, 0);
        if (maxHeight > 0) {
            return maxHeight;
        }
        int minHeight = bundle.getInt(AppWidgetManager.OPTION_APPWIDGET_MIN_HEIGHT, 0);
        // Falls back from max height to min height, then to 184 dp when neither is positive.
        return minHeight > 0 ? minHeight : 184.0f;
    }
}
