package com.soltarex.somo.feature.history.mindfulness.widget.content;

import android.content.Context;
import android.os.Bundle;

import com.soltarex.somo.basework.common.music.IndexedSupplier;

import kotlin.Lazy;

public abstract class WidgetSizing {
    public static final Lazy compactLayoutFlag;
    public static final Lazy sizeCheckFlag;

    static {
        IndexedSupplier compactSupplier = new IndexedSupplier(27);
        compactLayoutFlag = kotlin.LazyKt.lazy(compactSupplier);
        IndexedSupplier sizeCheckSupplier = new IndexedSupplier(28);
        sizeCheckFlag = kotlin.LazyKt.lazy(sizeCheckSupplier);
    }

    public static boolean isCompactLayoutEnabled() {
        return ((Boolean) compactLayoutFlag.getValue()).booleanValue();
    }

    // Compact when the widget takes less than a share of the screen width; square layouts also need width and height within 10%.
    public static boolean isCompactSize(Context context, Bundle bundle, boolean square) {
        int maxWidth;
        // A disabled flag or an unreported max width gives false, so missing options never select
        // the compact layout.
        if (!((Boolean) sizeCheckFlag.getValue()).booleanValue() || (maxWidth = bundle.getInt("appWidgetMaxWidth", 0)) <= 0) {
            return false;
        }
        // Pixels are divided by density to get dp, the unit of the widget size options.
        float screenWidthDp = context.getResources().getDisplayMetrics().widthPixels / context.getResources().getDisplayMetrics().density;
        if (screenWidthDp <= 0.0f) {
            return false;
        }
        // Example: 300 dp wide on a 400 dp screen is 0.75, compact when not square (below 0.82)
        // but not when square (above 0.36).
        if (!(maxWidth / screenWidthDp < (square ? 0.36f : 0.82f))) {
            return false;
        }
        if (!square) {
            return true;
        }
        int maxHeight = bundle.getInt("appWidgetMaxHeight", 0);
        // An unreported height passes. Example: 140 by 150 differs by 10/140, about 0.07, within
        // 0.1.
        return maxHeight <= 0 || Math.abs(maxWidth - maxHeight) / ((float) maxWidth) <= 0.1f;
    }

    public static float getWidgetHeight(Bundle bundle) {
        int maxHeight = bundle.getInt("appWidgetMaxHeight", 0);
        if (maxHeight > 0) {
            return maxHeight;
        }
        int minHeight = bundle.getInt("appWidgetMinHeight", 0);
        // 184 is used only when neither max nor min height is reported.
        return minHeight > 0 ? minHeight : 184.0f;
    }
}
