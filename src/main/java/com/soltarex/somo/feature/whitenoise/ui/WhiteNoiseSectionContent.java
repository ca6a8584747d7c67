/*
 * Restart lambda that re-runs one of three composables sharing a float size and four untyped
 * slots: the bedtime wheel area for kind 0, the home bubble row for kind 1, and
 * BradaDexSheetContent for any other kind. Each branch casts the slots to its target's types, so a
 * wrong pairing of kind and slots fails with ClassCastException on invoke. A second constructor
 * fixes kind 1 for the bubble row.
 */
package com.soltarex.somo.feature.whitenoise.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.text.font.FontFamily;

import app.whitenoise2.BedtimeTime;
import kotlin.Function;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import bradadex.MindfulnessBradaDexSheet;

public final class WhiteNoiseSectionContent implements Function2 {
    public final int kind;
    /**
     * Passed first to the wheel area and the sheet content, but after the four slots to the bubble
     * row.
     */
    public final float size;
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;
    public final int changedFlags;

    /**
     * Second is typed Function here, which fits kinds 0 and 2, where it is cast to Function1 and
     * Function0.
     */
    public WhiteNoiseSectionContent(float size, Object first, Function second, Object third, Object fourth,
            int changedFlags, int kind) {
        this.kind = kind;
        this.size = size;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
        this.changedFlags = changedFlags;
    }

    @Override
    public final Object invoke(Object composerObject, Object changedObject) {
        switch (kind) {
            case 0:
                {
                    BedtimeTime time = (BedtimeTime) this.first;
                    // Only handed on; it is not invoked here.
                    Function1 onChanged = (Function1) this.second;
                    FontFamily titleFont = (FontFamily) this.third;
                    FontFamily subtitleFont = (FontFamily) this.fourth;
                    Composer composer = (Composer) composerObject;
                    // Bit 0 is ORed in, as in every branch: flags 2 become 3 before the update.
                    int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
                    BedtimeTimeSheetKt.BedtimeWheelArea(size, time, onChanged, titleFont, subtitleFont, composer,
                            updateChangedFlags);
                    break;
                }
            case 1:
                {
                    WhiteNoiseHomeBubbleModel homeBubbleModel = (WhiteNoiseHomeBubbleModel) this.first;
                    HomeBubbleCopy homeBubbleCopy = (HomeBubbleCopy) this.second;
                    HomeBubbleStyles homeBubbleStyles = (HomeBubbleStyles) this.third;
                    HomeBubbleMetrics homeBubbleMetrics = (HomeBubbleMetrics) this.fourth;
                    Composer composer = (Composer) composerObject;
                    int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
                    // Size follows the four models here, the order in which the second constructor
                    // stores them.
                    WhiteNoiseHomeBubbleKt.HomeBubbleRow(homeBubbleModel, homeBubbleCopy, homeBubbleStyles,
                            homeBubbleMetrics, size, composer, updateChangedFlags);
                    break;
                }
            default:
                {
                    // The first three slots must each hold a Function0, and the fourth a Modifier.
                    Function0 onFirst = (Function0) this.first;
                    Function0 onSecond = (Function0) this.second;
                    Function0 onThird = (Function0) this.third;
                    Modifier modifier = (Modifier) this.fourth;
                    Composer composer = (Composer) composerObject;
                    int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
                    MindfulnessBradaDexSheet.BradaDexSheetContent(size, onFirst, onSecond, onThird, modifier,
                            composer, updateChangedFlags);
                    break;
                }
        }
        return Unit.INSTANCE;
    }

    /**
     * Fixes kind 1 and types each slot to what the bubble row branch casts it to, so this path
     * cannot mismatch.
     */
    public WhiteNoiseSectionContent(WhiteNoiseHomeBubbleModel first, HomeBubbleCopy second, HomeBubbleStyles third,
            HomeBubbleMetrics fourth, float size, int changedFlags) {
        kind = 1;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
        this.size = size;
        this.changedFlags = changedFlags;
    }
}
