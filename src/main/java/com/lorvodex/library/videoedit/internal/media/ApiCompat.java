/*
 * Static helpers that each wrap one platform call: building PrecomputedText parameters from a
 * paint, making an animated image drawable loop without end, and setting fallback line spacing on
 * a StaticLayout builder.
 */
package com.lorvodex.library.videoedit.internal.media;

import android.graphics.drawable.AnimatedImageDrawable;
import android.text.PrecomputedText;
import android.text.StaticLayout;
import android.text.TextPaint;

public abstract class ApiCompat {
    public static PrecomputedText.Params.Builder createPrecomputedParams(TextPaint paint) {
        return new PrecomputedText.Params.Builder(paint);
    }

    public static void setLoopForever(AnimatedImageDrawable drawable) {
        drawable.setRepeatCount(AnimatedImageDrawable.REPEAT_INFINITE);
    }

    public static void setLineSpacingFromFallbacks(StaticLayout.Builder builder, boolean b) {
        builder.setUseLineSpacingFromFallbacks(b);
    }
}
