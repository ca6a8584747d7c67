/*
 * Re-runs one of two report composables when Compose restarts its scope. Neither takes arguments
 * beyond the composer and flags: kind 0 draws ReportPeopleIcon and any other kind draws
 * ReportMark.
 */
package com.soltarex.somo.feature.whitenoise.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.jvm.functions.Function2;

public final class FlagDispatcher implements Function2 {
    public final int kind;
    public final int changedBits;

    public FlagDispatcher(int changedBits, int kind) {
        this.kind = kind;
        this.changedBits = changedBits;
    }

    /**
     * Both branches pass only the composer and the stored changedBits, with bit 0 set, through
     * updateChangedFlags. They then break to a single shared Unit return.
     */
    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        int kind = this.kind;
        Composer composer = (Composer) composerArg;
        ((Number) changedArg).intValue();
        switch (kind) {
            case 0:
                WhiteNoiseReportComposables.ReportPeopleIcon(composer, RecomposeScopeImplKt.updateChangedFlags(changedBits | 1));
                break;
            default:
                WhiteNoiseReportComposables.ReportMark(composer, RecomposeScopeImplKt.updateChangedFlags(changedBits | 1));
                break;
        }
        return kotlin.Unit.INSTANCE;
    }
}
