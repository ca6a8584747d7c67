/*
 * Captures every argument of the blur dialog content composable so the Compose runtime can call it
 * again. invoke(composer, changed) unboxes the changed flags and hands all captured values, plus
 * the composer, to one of two BlurDialogKt restart functions. All fields are final and set once in
 * the constructor, so every restart receives exactly the values given at construction. The
 * argument order in both calls must match those functions' parameter lists. Many neighbours share
 * a type, so a swap would still compile.
 */
package com.soltarex.somo.basework.common.ui;

import android.graphics.Bitmap;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.graphics.Color;
import androidx.compose.ui.text.font.FontFamily;
import androidx.compose.ui.text.font.FontWeight;
import androidx.compose.ui.unit.Dp;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

// Restart lambda that re-invokes the blur dialog content with its captured arguments
public final class BlurDialogContentLambda
        implements Function2 {

    public final float shadowSize;

    public final boolean dismissable;

    /**
     * Held as a Dp object, unlike the plain float size fields around it.
     */
    public final Dp padding;

    public final String message;

    public final float dimAmount;

    public final Function0 onDismiss;

    public final Function0 onCancel;

    public final BlurDialogStyle style;

    public final int animStyle;

    public final FontFamily messageFont;

    public final Color messageColor;

    public final FontWeight titleWeight;

    public final String title;

    public final Function0 onConfirm;

    public final FontFamily titleFont;

    public final String confirmText;

    /**
     * The bitmap stays referenced for as long as this lambda object is reachable.
     */
    public final Bitmap icon;

    public final String cancelText;

    public final float scrimAlpha;

    public final float cornerRadius;

    public final float blurRadius;

    public final Color titleColor;

    public final int maxLines;

    public final int gravity;

    public final int windowFlags;

    /**
     * The only long argument; it is forwarded as is to both restart functions.
     */
    public final long durationMillis;

    // Selects which restart call invoke() runs
    public final int variant;

    /**
     * Callers must keep this order exactly. There are four adjacent Strings, three adjacent
     * Function0s, five adjacent floats and four trailing ints before variant, and swapping two of
     * the same type compiles silently.
     */
    public BlurDialogContentLambda(String title, String message, String confirmText, String cancelText, Function0 onConfirm, Function0 onCancel, Function0 onDismiss, FontFamily titleFont, Bitmap icon, float cornerRadius, float blurRadius, float dimAmount, float scrimAlpha, float shadowSize, Dp padding, long durationMillis, FontWeight titleWeight, FontFamily messageFont, Color titleColor, Color messageColor, BlurDialogStyle style, boolean dismissable, int maxLines, int gravity, int windowFlags, int animStyle, int variant) {
        this.variant = variant;
        this.title = title;
        this.message = message;
        this.confirmText = confirmText;
        this.cancelText = cancelText;
        this.onConfirm = onConfirm;
        this.onCancel = onCancel;
        this.onDismiss = onDismiss;
        this.titleFont = titleFont;
        this.icon = icon;
        this.cornerRadius = cornerRadius;
        this.blurRadius = blurRadius;
        this.dimAmount = dimAmount;
        this.scrimAlpha = scrimAlpha;
        this.shadowSize = shadowSize;
        this.padding = padding;
        this.durationMillis = durationMillis;
        this.titleWeight = titleWeight;
        this.messageFont = messageFont;
        this.titleColor = titleColor;
        this.messageColor = messageColor;
        this.style = style;
        this.dismissable = dismissable;
        this.maxLines = maxLines;
        this.gravity = gravity;
        this.windowFlags = windowFlags;
        this.animStyle = animStyle;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        // changedArg must be a boxed Number and composerArg a Composer; anything else throws
        // ClassCastException before either restart function is reached.
        int intValue = ((Number) changedArg).intValue();
        // Only 0 selects blurDialogContentRestart. Every other value goes to
        // blurDialogContentEarlyRestart with identical arguments.
        switch (this.variant) {
            case 0: {
                // The callee's return value is passed straight back as this lambda's result.
                Object result = BlurDialogKt.blurDialogContentRestart(this.title, this.message, this.confirmText, this.cancelText, this.onConfirm, this.onCancel, this.onDismiss, this.titleFont, this.icon, this.cornerRadius, this.blurRadius, this.dimAmount, this.scrimAlpha, this.shadowSize, this.padding, this.durationMillis, this.titleWeight, this.messageFont, this.titleColor, this.messageColor, this.style, this.dismissable, this.maxLines, this.gravity, this.windowFlags, this.animStyle, composer, intValue);
                return result;
            }
            default: {
                Object result = BlurDialogKt.blurDialogContentEarlyRestart(this.title, this.message, this.confirmText, this.cancelText, this.onConfirm, this.onCancel, this.onDismiss, this.titleFont, this.icon, this.cornerRadius, this.blurRadius, this.dimAmount, this.scrimAlpha, this.shadowSize, this.padding, this.durationMillis, this.titleWeight, this.messageFont, this.titleColor, this.messageColor, this.style, this.dismissable, this.maxLines, this.gravity, this.windowFlags, this.animStyle, composer, intValue);
                return result;
            }
        }
    }
}
