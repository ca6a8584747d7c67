/*
 * Picks a preview card composable by the mode given at construction and composes it at the stored
 * scale when invoked with a Composer and changed flags. Mode 0 gives the static daily card, 1 the
 * start card, 2 the weekly card, and any other value the monthly card. Each branch first decides
 * whether it may skip. It then wraps the card call in trace events that only fire while tracing.
 */
package app.mindfulness.widgetsetup;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import kotlin.jvm.functions.Function2;

import kotlin.Unit;

// Renders one of the four preview cards, chosen by mode.
public final class PreviewCardComposable implements Function2 {
    /**
     * Any value other than 0, 1 or 2 falls through to the monthly card, so an out-of-range mode
     * still renders a card.
     */
    public final int mode;
    public final float scale;

    /**
     * Arguments come scale first and mode second, the reverse of the field order.
     */
    public PreviewCardComposable(float scale, int mode) {
        this.mode = mode;
        this.scale = scale;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        switch (this.mode) {
            case 0: {
                Composer composer = (Composer) composerArg;
                int changed = ((Number) changedArg).intValue();
                // Skips only when the low two flag bits equal 2 and the composer allows skipping.
                // For example, changed 2 skips, while changed 0 or 3 masks to 0 or 3 and composes
                // the card.
                if ((changed & 3) == 2 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    // Trace calls are made only while a trace is running, so normal composition
                    // pays just this check. The start and end calls must stay paired.
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-1618631943, changed, -1, "com.soltarex.somo.feature.history.mindfulness.ui.widgetsetup.MindfulnessWidgetSetupScreen.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous> (MindfulnessWidgetSetupScreen.kt:130)");
                    }
                    // Passes 0 as the flags, so the card compares scale against its last value
                    // itself.
                    WidgetSetupPreviewCards.StaticDailyWidgetCard(this.scale, composer, 0);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                }
                return Unit.INSTANCE;
            }
            case 1: {
                Composer composer = (Composer) composerArg;
                int changed = ((Number) changedArg).intValue();
                if ((changed & 3) == 2 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(166296880, changed, -1, "com.soltarex.somo.feature.history.mindfulness.ui.widgetsetup.MindfulnessWidgetSetupScreen.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous> (MindfulnessWidgetSetupScreen.kt:140)");
                    }
                    // Same pattern as the daily branch, with its own trace key.
                    WidgetSetupPreviewCards.StartMindfulnessWidgetCard(this.scale, composer, 0);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                }
                return Unit.INSTANCE;
            }
            case 2: {
                Composer composer = (Composer) composerArg;
                int changed = ((Number) changedArg).intValue();
                if ((changed & 3) == 2 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-343563051, changed, -1, "com.soltarex.somo.feature.history.mindfulness.ui.widgetsetup.MindfulnessWidgetSetupScreen.<anonymous>.<anonymous>.<anonymous>.<anonymous> (MindfulnessWidgetSetupScreen.kt:153)");
                    }
                    WidgetSetupPreviewCards.WeeklyMindfulnessWidget(this.scale, composer, 0);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                }
                return Unit.INSTANCE;
            }
            // Catches every mode besides 0, 1 and 2.
            default: {
                Composer composer = (Composer) composerArg;
                int changed = ((Number) changedArg).intValue();
                if ((changed & 3) == 2 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(1804678988, changed, -1, "com.soltarex.somo.feature.history.mindfulness.ui.widgetsetup.MindfulnessWidgetSetupScreen.<anonymous>.<anonymous>.<anonymous>.<anonymous> (MindfulnessWidgetSetupScreen.kt:165)");
                    }
                    // Passes 0 as the flags here too, so the monthly card runs its own scale
                    // check.
                    WidgetSetupPreviewCards.MonthlyMindfulnessWidget(this.scale, composer, 0);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                }
                return Unit.INSTANCE;
            }
        }
    }
}
