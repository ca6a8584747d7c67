/*
 * Restarts one of four composables from values captured at construction: NotifyCard,
 * ReportBodyLayout, clearScreenChatEntry or playerStopHoldButton, chosen by variant. The two
 * Object fields carry arguments whose types differ per variant, so invoke casts primary and
 * secondary to the types that branch expects. Any variant other than 0, 1 or 2 goes to the
 * stop-hold button. Each branch derives restart flags from the stored changed value in the same
 * way before calling its target with the Composer given to invoke.
 */
package com.soltarex.somo.feature.whitenoise.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.text.font.FontFamily;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class DispatchLambda implements Function2 {
    /**
     * Set to 1 by the first constructor and 2 by the third. The general constructor stores
     * whatever the caller passes, and it is the only way to reach variant 0 or the default branch.
     */
    public final int variant;
    public final float iconSize;
    /**
     * A Modifier in variants 0 to 2 and a Function2 in the default branch.
     */
    public final Object secondary;
    /**
     * A FontFamily in variant 0, a Function2 in variant 1, and a Function0 in variant 2 and the
     * default branch; a mismatched type throws ClassCastException in invoke.
     */
    public final Object primary;
    public final int changed;

    /**
     * Builds the ReportBodyLayout variant, with the Modifier as secondary and the Function2
     * content as primary.
     */
    public DispatchLambda(float iconSize, Modifier secondary, Function2 primary, int changed) {
        this.variant = 1;
        this.iconSize = iconSize;
        this.secondary = secondary;
        this.primary = primary;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.variant) {
            case 0: {
                FontFamily fontFamily = (FontFamily) this.primary;
                Modifier modifier = (Modifier) this.secondary;
                Composer composer = (Composer) obj;
                ((Integer) obj2).getClass();
                // The lowest bit forces the restarted call to recompose; the other branches build
                // their flags the same way.
                int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                WhiteNoiseBedtimeNotifySheetKt.NotifyCard(this.iconSize, fontFamily, modifier, composer, updateChangedFlags);
                break;
            }
            case 1: {
                Modifier modifier2 = (Modifier) this.secondary;
                Function2 function2 = (Function2) this.primary;
                Composer composer2 = (Composer) obj;
                ((Integer) obj2).getClass();
                int updateChangedFlags2 = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                WhiteNoiseReportComposables.ReportBodyLayout(this.iconSize, modifier2, function2, composer2, updateChangedFlags2);
                break;
            }
            case 2: {
                Function0 function0 = (Function0) this.primary;
                Modifier modifier3 = (Modifier) this.secondary;
                Composer composer3 = (Composer) obj;
                ((Integer) obj2).getClass();
                int updateChangedFlags3 = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                WhiteNoisePlayerScreenKt.clearScreenChatEntry(function0, this.iconSize, modifier3, composer3, updateChangedFlags3);
                break;
            }
            default: {
                Function0 function02 = (Function0) this.primary;
                Function2 function22 = (Function2) this.secondary;
                Composer composer4 = (Composer) obj;
                ((Integer) obj2).intValue();
                int updateChangedFlags4 = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                // Also reached for variant 3 or any other unexpected value from the general
                // constructor; here secondary is the Function2 and primary the Function0, the
                // reverse of variant 1's roles.
                WhiteNoiseStopHoldKt.playerStopHoldButton(this.iconSize, function02, function22, composer4, updateChangedFlags4);
                break;
            }
        }
        return kotlin.Unit.INSTANCE;
    }

    /**
     * General constructor: the caller picks the variant and must supply primary and secondary of
     * the types that variant's branch in invoke casts them to.
     */
    public DispatchLambda(float iconSize, Object primary, Object secondary, int changed, int variant) {
        this.variant = variant;
        this.iconSize = iconSize;
        this.primary = primary;
        this.secondary = secondary;
        this.changed = changed;
    }

    /**
     * Builds the clearScreenChatEntry variant, with the Function0 action as primary and the
     * Modifier as secondary.
     */
    public DispatchLambda(Function0 primary, float iconSize, Modifier secondary, int changed) {
        this.variant = 2;
        this.primary = primary;
        this.iconSize = iconSize;
        this.secondary = secondary;
        this.changed = changed;
    }
}
