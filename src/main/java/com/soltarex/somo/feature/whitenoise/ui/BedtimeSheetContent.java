/*
 * Supplies the content block of a bottom-sheet dialog for one of two bedtime sheets, chosen by
 * which constructor built it. Each constructor captures the sheet's maximum height, alarm option,
 * callbacks and visibility flag. invoke then receives the dialog's BoxScope, the Composer and a
 * change mask, decides whether the block can be skipped, and otherwise forwards everything to the
 * notify-sheet or the time-sheet content function. The shared $content field holds a different
 * function type per variant and is cast back only inside the matching branch.
 */
package com.soltarex.somo.feature.whitenoise.ui;

import androidx.compose.foundation.layout.BoxScope;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import noisemodel.SleepAlarmInfo;

import kotlin.Function;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;

public final class BedtimeSheetContent implements Function3 {
    public final int variant;
    public final float $maxHeight;
    public final SleepAlarmInfo $alarmOption;
    public final Function0 $onDismiss;
    public final Function0 $onConfirm;
    /**
     * Typed as the common Function so both shapes fit: variant 0 stores a Function0 and variant 1
     * a Function1, and each branch of invoke casts to its own type, so a mismatched pairing would
     * throw ClassCastException.
     */
    public final Function $content;
    public final boolean $visible;

    /**
     * Selects variant 1 (time sheet); note content comes before onConfirm here, the reverse of the
     * other constructor.
     */
    public BedtimeSheetContent(float maxHeight, SleepAlarmInfo alarmOption, Function0<Unit> onDismiss, Function1 content, Function0 onConfirm, boolean visible) {
        this.variant = 1;
        this.$maxHeight = maxHeight;
        this.$alarmOption = alarmOption;
        this.$onDismiss = onDismiss;
        this.$content = content;
        this.$onConfirm = onConfirm;
        this.$visible = visible;
    }

    /**
     * Selects variant 0 (notify sheet), taking onConfirm before content.
     */
    public BedtimeSheetContent(float maxHeight, SleepAlarmInfo alarmOption, Function0<Unit> onDismiss, Function0<Unit> onConfirm, Function0<Unit> content, boolean visible) {
        this.variant = 0;
        this.$maxHeight = maxHeight;
        this.$alarmOption = alarmOption;
        this.$onDismiss = onDismiss;
        this.$onConfirm = onConfirm;
        this.$content = content;
        this.$visible = visible;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        switch (this.variant) {
            case 0:
                BoxScope $this$BottomSheetDialog = (BoxScope) obj;
                Composer $composer = (Composer) obj2;
                int $changed = ((Number) obj3).intValue();
                // If the receiver's bits (mask 6) are still zero its state is unknown, so the
                // composer is asked and 4 (changed) or 2 (unchanged) is recorded.
                if ((6 & $changed) == 0) {
                    $changed |= $composer.changed($this$BottomSheetDialog) ? 4 : 2;
                }
                // Skips only when the masked bits equal 18 and the composer is skipping; a mask of
                // just 2 from the step above gives 2 & 19 = 2, so the content still runs.
                if (($changed & 19) == 18 && $composer.getSkipping()) {
                    $composer.skipToGroupEnd();
                } else {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-408775719, $changed, -1, "com.soltarex.somo.feature.whitenoise.ui.WhiteNoiseBedtimeNotifySheet.<anonymous> (WhiteNoiseBedtimeNotifySheet.kt:75)");
                    }
                    Function0 onTapTimePicker = (Function0) this.$content;
                    // Masking with 14 hands the callee only the receiver's bits 1 to 3.
                    WhiteNoiseBedtimeNotifySheetKt.BedtimeNotifySheetContent($this$BottomSheetDialog, this.$maxHeight, this.$alarmOption, this.$onDismiss, this.$onConfirm, onTapTimePicker, this.$visible, $composer, $changed & 14);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                }
                return Unit.INSTANCE;
            default:
                BoxScope $this$BottomSheetDialog2 = (BoxScope) obj;
                Composer $composer2 = (Composer) obj2;
                int $changed2 = ((Number) obj3).intValue();
                // Same receiver check as the notify branch, on this variant's own mask copy.
                if ((6 & $changed2) == 0) {
                    $changed2 |= $composer2.changed($this$BottomSheetDialog2) ? 4 : 2;
                }
                if (($changed2 & 19) == 18 && $composer2.getSkipping()) {
                    $composer2.skipToGroupEnd();
                } else {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(581155228, $changed2, -1, "com.soltarex.somo.feature.whitenoise.ui.WhiteNoiseBedtimeTimeSheet.<anonymous> (WhiteNoiseBedtimeTimeSheet.kt:87)");
                    }
                    Function1 selectedTimeText = (Function1) this.$content;
                    // Here $content is the Function1 passed to the time sheet, placed before
                    // onConfirm to match that function's parameter order.
                    BedtimeTimeSheetKt.BedtimeTimeSheetContent($this$BottomSheetDialog2, this.$maxHeight, this.$alarmOption, this.$onDismiss, selectedTimeText, this.$onConfirm, this.$visible, $composer2, $changed2 & 14);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                }
                return Unit.INSTANCE;
        }
    }
}
