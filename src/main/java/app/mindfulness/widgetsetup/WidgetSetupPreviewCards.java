/*
 * Draws the four preview images of the widget setup screen. The daily, start, weekly and monthly
 * cards each check whether the scale changed, then call PreviewImageCard with a fixed drawable,
 * label string, width and corner radius. PreviewImageCard sizes a clipped, stretched image to
 * width x 158 dp, both multiplied by scale, and uses the label as the content description. Each
 * function ends its restart group and, if Compose returns a scope, registers an object that
 * repeats the call with the original arguments.
 */
package app.mindfulness.widgetsetup;

import androidx.compose.foundation.ImageKt;
import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.foundation.shape.RoundedCornerShapeKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.draw.ClipKt;
import androidx.compose.ui.layout.ContentScale;
import androidx.compose.ui.res.PainterResources_androidKt;
import androidx.compose.ui.res.StringResources_androidKt;
import androidx.compose.ui.unit.Dp;

import com.soltarex.somo.feature.history.R;
import com.soltarex.somo.feature.history.R;
import com.soltarex.somo.feature.whitenoise.ui.IndexedComposableLambda;

public abstract class WidgetSetupPreviewCards {
    /**
     * The weekly and monthly cards are 338 wide with radius 21, while the daily and start cards
     * are 158 wide with radius 22.
     */
    public static final void MonthlyMindfulnessWidget(float scale, Composer composer, int changed) {
        int dirty;
        Composer restartComposer = composer.startRestartGroup(1756581545);
        // Flag bits 4 and 2 for scale mean changed and unchanged. When the caller set neither, the
        // card asks the composer itself.
        if ((changed & 6) == 0) {
            dirty = changed | (restartComposer.changed(scale) ? 4 : 2);
        } else {
            dirty = changed;
        }
        // For example, changed 0 with the same scale gives dirty 2, so (2 & 3) == 2 and the body
        // is skipped if the composer is skipping. A new scale gives dirty 4, which masks to 0, so
        // the card is redrawn.
        if ((dirty & 3) == 2 && restartComposer.getSkipping()) {
            restartComposer.skipToGroupEnd();
        } else {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(1756581545, dirty, -1, "com.soltarex.somo.feature.history.mindfulness.ui.widgetsetup.MonthlyMindfulnessWidget (WidgetSetupPreviewCards.kt:59)");
            }
            // dirty & 14 forwards the scale's flag bits, so PreviewImageCard takes its else branch
            // for scale instead of asking the composer again. The rest of the flag value is fixed.
            PreviewImageCard(scale, R.drawable.widget_setup_preview_month, R.string.widget_setup_label_month, 338.0f, 21.0f, restartComposer, (dirty & 14) | 224256);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        }
        ScopeUpdateScope endRestartGroup = restartComposer.endRestartGroup();
        if (endRestartGroup != null) {
            // The scope re-runs through IndexedComposableLambda with scale, the caller's own flags
            // and the number 3. Each card passes a different number, from 2 to 5.
            endRestartGroup.updateScope(new IndexedComposableLambda(scale, changed, 3));
        }
    }

    /**
     * Draws imageRes at width x 158 dp times scale, clipped to corners of cornerRadius times
     * scale, with labelRes as the content description. For example, scale 0.9, width 338 and
     * radius 21 give 304.2 x 142.2 dp with 18.9 dp corners.
     */
    public static final void PreviewImageCard(float scale, int imageRes, int labelRes, float width, float cornerRadius, Composer composer, int changed) {
        int dirty;
        Composer restartComposer = composer.startRestartGroup(448268777);
        if ((changed & 6) == 0) {
            dirty = changed | (restartComposer.changed(scale) ? 4 : 2);
        } else {
            dirty = changed;
        }
        // Each later parameter has its own bit pair, shifted three bits per position: imageRes
        // uses 16/32, labelRes 128/256, width 1024/2048 and cornerRadius 65536/131072.
        if ((changed & 48) == 0) {
            dirty |= restartComposer.changed(imageRes) ? 32 : 16;
        }
        if ((changed & 384) == 0) {
            dirty |= restartComposer.changed(labelRes) ? 256 : 128;
        }
        if ((changed & 3072) == 0) {
            dirty |= restartComposer.changed(width) ? 2048 : 1024;
        }
        // The fixed height 158 also gets its own flag pair and is compared against its last value
        // like a parameter.
        if ((24576 & changed) == 0) {
            dirty |= restartComposer.changed(158.0f) ? 16384 : 8192;
        }
        if ((196608 & changed) == 0) {
            dirty |= restartComposer.changed(cornerRadius) ? 131072 : 65536;
        }
        // Draws unless the masked flags match the expected pattern and the composer is skipping.
        // Otherwise the else branch skips the whole group.
        if ((74899 & dirty) != 74898 || !restartComposer.getSkipping()) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(448268777, dirty, -1, "com.soltarex.somo.feature.history.mindfulness.ui.widgetsetup.PreviewImageCard (WidgetSetupPreviewCards.kt:79)");
            }
            // (dirty >> 3) & 14 moves imageRes's bits into the first slot for painterResource, so
            // 32 becomes 4. (dirty >> 6) & 14 does the same for labelRes, so 256 becomes 4. Size
            // is applied before clip, so the rounded corners cut the sized box. FillBounds
            // stretches the image to that exact box and does not keep the drawable's aspect ratio.
            ImageKt.Image(PainterResources_androidKt.painterResource(imageRes, restartComposer, (dirty >> 3) & 14), StringResources_androidKt.stringResource(labelRes, restartComposer, (dirty >> 6) & 14), ClipKt.clip(SizeKt.size_VpY3zN4(Modifier.Companion, Dp.constructor_impl(width * scale), Dp.constructor_impl(158.0f * scale)), RoundedCornerShapeKt.RoundedCornerShape_0680j_4(Dp.constructor_impl(cornerRadius * scale))), null, ContentScale.Companion.getFillBounds(), 0.0f, null, restartComposer, 24576, 104);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            restartComposer.skipToGroupEnd();
        }
        ScopeUpdateScope endRestartGroup = restartComposer.endRestartGroup();
        if (endRestartGroup != null) {
            // Passes the caller's original flags, not dirty, so a restart runs the change checks
            // again.
            endRestartGroup.updateScope(new PreviewImageCardWrapper(scale, imageRes, labelRes, width, cornerRadius, changed));
        }
    }

    public static final void StartMindfulnessWidgetCard(float scale, Composer composer, int changed) {
        int dirty;
        Composer restartComposer = composer.startRestartGroup(-1036864476);
        if ((changed & 6) == 0) {
            dirty = changed | (restartComposer.changed(scale) ? 4 : 2);
        } else {
            dirty = changed;
        }
        if ((dirty & 3) == 2 && restartComposer.getSkipping()) {
            restartComposer.skipToGroupEnd();
        } else {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-1036864476, dirty, -1, "com.soltarex.somo.feature.history.mindfulness.ui.widgetsetup.StartMindfulnessWidgetCard (WidgetSetupPreviewCards.kt:33)");
            }
            // The start card shares the daily card's 158 width and 22 radius, so it is square
            // before scaling.
            PreviewImageCard(scale, R.drawable.widget_setup_preview_start, R.string.widget_setup_label_start_mindfulness, 158.0f, 22.0f, restartComposer, (dirty & 14) | 224256);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        }
        ScopeUpdateScope endRestartGroup = restartComposer.endRestartGroup();
        if (endRestartGroup != null) {
            endRestartGroup.updateScope(new IndexedComposableLambda(scale, changed, 4));
        }
    }

    public static final void StaticDailyWidgetCard(float scale, Composer composer, int changed) {
        int dirty;
        Composer restartComposer = composer.startRestartGroup(-426045933);
        if ((changed & 6) == 0) {
            dirty = changed | (restartComposer.changed(scale) ? 4 : 2);
        } else {
            dirty = changed;
        }
        if ((dirty & 3) == 2 && restartComposer.getSkipping()) {
            restartComposer.skipToGroupEnd();
        } else {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-426045933, dirty, -1, "com.soltarex.somo.feature.history.mindfulness.ui.widgetsetup.StaticDailyWidgetCard (WidgetSetupPreviewCards.kt:20)");
            }
            PreviewImageCard(scale, R.drawable.mindfulness_widget_guide_preview_card, R.string.widget_setup_label_daily_card, 158.0f, 22.0f, restartComposer, (dirty & 14) | 224256);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        }
        ScopeUpdateScope endRestartGroup = restartComposer.endRestartGroup();
        if (endRestartGroup != null) {
            endRestartGroup.updateScope(new IndexedComposableLambda(scale, changed, 5));
        }
    }

    public static final void WeeklyMindfulnessWidget(float scale, Composer composer, int changed) {
        int dirty;
        Composer restartComposer = composer.startRestartGroup(543450521);
        if ((changed & 6) == 0) {
            dirty = changed | (restartComposer.changed(scale) ? 4 : 2);
        } else {
            dirty = changed;
        }
        if ((dirty & 3) == 2 && restartComposer.getSkipping()) {
            restartComposer.skipToGroupEnd();
        } else {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(543450521, dirty, -1, "com.soltarex.somo.feature.history.mindfulness.ui.widgetsetup.WeeklyMindfulnessWidget (WidgetSetupPreviewCards.kt:46)");
            }
            // Uses the wide 338 size with radius 21, the same as the monthly card.
            PreviewImageCard(scale, R.drawable.widget_setup_preview_week, R.string.widget_setup_label_week, 338.0f, 21.0f, restartComposer, (dirty & 14) | 224256);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        }
        ScopeUpdateScope endRestartGroup = restartComposer.endRestartGroup();
        if (endRestartGroup != null) {
            endRestartGroup.updateScope(new IndexedComposableLambda(scale, changed, 2));
        }
    }
}
