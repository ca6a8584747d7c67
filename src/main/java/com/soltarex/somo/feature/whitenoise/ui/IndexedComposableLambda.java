/*
 * Reruns one of six preview composables that take only a size and a changed mask, chosen by mode.
 * Mode 0 reruns the bedtime notify phone preview and 1 the BradaDex preview card. Modes 2 to 4
 * rerun the weekly, monthly and start mindfulness widget cards, and any other value reruns the
 * widget preview. Each branch forms its mask the same way: the stored flags are ORed with 1 and
 * passed through updateChangedFlags.
 */
package com.soltarex.somo.feature.whitenoise.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.jvm.functions.Function2;

import kotlin.Unit;
import bradadex.MindfulnessBradaDexSheet;
import app.mindfulness.widgetsetup.WidgetSetupPreviewCards;

public final class IndexedComposableLambda implements Function2 {

    public final int mode;
    public final float size;
    public final int flags;

    /**
     * The constructor takes mode last even though the field is declared first, so callers pass
     * size, flags, mode in that order.
     */
    public IndexedComposableLambda(float size, int flags, int mode) {
        this.mode = mode;
        this.size = size;
        this.flags = flags;
    }

    // Restart lambda: mode selects which preview composable is invoked again
    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        int mode = this.mode;
        Composer composer = (Composer) composerArg;
        switch (mode) {
            case 0: {
                int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(flags | 1);
                WhiteNoiseBedtimeNotifySheetKt.NotifyPhonePreview(size, composer, updateChangedFlags);
                break;
            }
            case 1: {
                int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(flags | 1);
                MindfulnessBradaDexSheet.BradaDexPreviewCard(size, composer, updateChangedFlags);
                break;
            }
            case 2: {
                int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(flags | 1);
                WidgetSetupPreviewCards.WeeklyMindfulnessWidget(size, composer, updateChangedFlags);
                break;
            }
            case 3: {
                int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(flags | 1);
                WidgetSetupPreviewCards.MonthlyMindfulnessWidget(size, composer, updateChangedFlags);
                break;
            }
            case 4: {
                int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(flags | 1);
                WidgetSetupPreviewCards.StartMindfulnessWidgetCard(size, composer, updateChangedFlags);
                break;
            }
            // Modes 5 and above and negative modes all fall here, so an unexpected mode shows
            // MindfulnessWidgetPreview rather than failing.
            default: {
                int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(flags | 1);
                WidgetSetupPreviewCards.MindfulnessWidgetPreview(size, composer, updateChangedFlags);
                break;
            }
        }
        return Unit.INSTANCE;
    }
}
