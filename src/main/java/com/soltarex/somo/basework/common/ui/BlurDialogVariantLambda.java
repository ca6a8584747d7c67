/*
 * Captures every argument of the blur dialog composable so the Compose runtime can call it again.
 * invoke(composer, changed) unboxes the changed flags and forwards the captured values with the
 * composer to blurDialogRestart or blurDialogEarlyRestart. Compared with BlurDialogContentLambda,
 * it also carries two offsets, cancelable, fullScreen, onBackPressed and buttonCount, but no icon,
 * fonts for the message, shadow or corner sizes. Fields are final, so each restart repeats the
 * construction values.
 */
package com.soltarex.somo.basework.common.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.graphics.Color;
import androidx.compose.ui.text.font.FontFamily;
import androidx.compose.ui.text.font.FontWeight;
import androidx.compose.ui.unit.Dp;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

// Restart lambda that re-invokes the blur dialog with its captured arguments
public final class BlurDialogVariantLambda
        implements Function2 {

    public final float dimAmount;

    /**
     * Kept as a Dp object rather than a raw float.
     */
    public final Dp padding;

    public final String message;

    public final Color titleColor;

    public final float scrimAlpha;

    public final Function0 onDismiss;

    public final boolean fullScreen;

    public final Function0 onCancel;

    public final Color messageColor;

    public final long durationMillis;

    public final BlurDialogStyle style;

    public final int animStyle;

    public final float blurRadius;

    public final Function0 onConfirm;

    public final int buttonCount;

    public final boolean cancelable;

    public final String title;

    /**
     * A fourth Function0 that sits far from the other three in the argument list, so it is easy to
     * misplace.
     */
    public final Function0 onBackPressed;

    public final String confirmText;

    public final FontFamily titleFont;

    public final String cancelText;

    public final int gravity;

    public final int windowFlags;

    public final FontWeight titleWeight;

    public final boolean dismissable;

    public final float offsetX;

    public final float offsetY;

    // Selects which restart call invoke() runs
    public final int variant;

    /**
     * Order is fragile. There are four adjacent Strings, three adjacent Function0s, five adjacent
     * floats from offsetX to scrimAlpha, the adjacent booleans dismissable and cancelable, and
     * four trailing ints before variant. A swap within any group compiles without error.
     */
    public BlurDialogVariantLambda(String title, String message, String confirmText, String cancelText, Function0 onConfirm, Function0 onCancel, Function0 onDismiss, float offsetX, float offsetY, float blurRadius, float dimAmount, float scrimAlpha, Dp padding, boolean dismissable, boolean cancelable, long durationMillis, FontWeight titleWeight, FontFamily titleFont, Color titleColor, Color messageColor, BlurDialogStyle style, boolean fullScreen, Function0 onBackPressed, int gravity, int windowFlags, int animStyle, int buttonCount, int variant) {
        this.variant = variant;
        this.title = title;
        this.message = message;
        this.confirmText = confirmText;
        this.cancelText = cancelText;
        this.onConfirm = onConfirm;
        this.onCancel = onCancel;
        this.onDismiss = onDismiss;
        this.offsetX = offsetX;
        this.offsetY = offsetY;
        this.blurRadius = blurRadius;
        this.dimAmount = dimAmount;
        this.scrimAlpha = scrimAlpha;
        this.padding = padding;
        this.dismissable = dismissable;
        this.cancelable = cancelable;
        // The only long field; it is forwarded unchanged.
        this.durationMillis = durationMillis;
        this.titleWeight = titleWeight;
        this.titleFont = titleFont;
        this.titleColor = titleColor;
        this.messageColor = messageColor;
        this.style = style;
        this.fullScreen = fullScreen;
        this.onBackPressed = onBackPressed;
        this.gravity = gravity;
        this.windowFlags = windowFlags;
        this.animStyle = animStyle;
        this.buttonCount = buttonCount;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        // The changed flags arrive boxed and must be a Number; a Composer cast failure or a
        // non-Number throws ClassCastException.
        int intValue = ((Number) changedArg).intValue();
        // Only 0 selects blurDialogRestart. Any other value runs blurDialogEarlyRestart with the
        // same 29 arguments.
        switch (this.variant) {
            case 0: {
                Object result = BlurDialogKt.blurDialogRestart(this.title, this.message, this.confirmText, this.cancelText, this.onConfirm, this.onCancel, this.onDismiss, this.offsetX, this.offsetY, this.blurRadius, this.dimAmount, this.scrimAlpha, this.padding, this.dismissable, this.cancelable, this.durationMillis, this.titleWeight, this.titleFont, this.titleColor, this.messageColor, this.style, this.fullScreen, this.onBackPressed, this.gravity, this.windowFlags, this.animStyle, this.buttonCount, composer, intValue);
                return result;
            }
            default: {
                Object result = BlurDialogKt.blurDialogEarlyRestart(this.title, this.message, this.confirmText, this.cancelText, this.onConfirm, this.onCancel, this.onDismiss, this.offsetX, this.offsetY, this.blurRadius, this.dimAmount, this.scrimAlpha, this.padding, this.dismissable, this.cancelable, this.durationMillis, this.titleWeight, this.titleFont, this.titleColor, this.messageColor, this.style, this.fullScreen, this.onBackPressed, this.gravity, this.windowFlags, this.animStyle, this.buttonCount, composer, intValue);
                return result;
            }
        }
    }
}
