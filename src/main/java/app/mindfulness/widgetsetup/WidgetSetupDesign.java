/*
 * Supplies three composition-cached values for the widget setup screen: a compact text style, a
 * font set and a layout scale. Each function opens a replace group, reads or fills a remembered
 * slot, and closes its groups in reverse order, so callers must call them in the same order on
 * every composition. The style and fonts are built once per call site and then kept. Only the
 * scale is recomputed, and only when the screen's width or height in dp changes.
 */
package app.mindfulness.widgetsetup;

import android.content.Context;
import android.content.res.Configuration;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt;
import androidx.compose.ui.text.PlatformTextStyle;
import androidx.compose.ui.text.TextStyle;
import androidx.compose.ui.text.font.AndroidTypeface_androidKt;
import androidx.compose.ui.text.font.FontFamily;

import com.soltarex.somo.basework.common.font.FontManagerKt;
import com.soltarex.somo.basework.common.font.SomoFont;

public abstract class WidgetSetupDesign {
    public static final TextStyle rememberCompactTextStyle(Composer composer) {
        // This outer group encloses the inner one below, so the inner endReplaceGroup must run
        // before the outer one.
        composer.startReplaceGroup(-331991919);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-331991919, 0, -1, "com.soltarex.somo.feature.history.mindfulness.ui.widgetsetup.rememberCompactTextStyle (WidgetSetupDesign.kt:97)");
        }
        composer.startReplaceGroup(1849434622);
        Object remembered = composer.rememberedValue();
        // An empty slot means this call site is composing for the first time. Later compositions
        // reuse the stored instance.
        if (remembered == Composer.Companion.getEmpty()) {
            // The only argument set is PlatformTextStyle(false), which turns off font padding so
            // text sits tighter in its line box.
            remembered = new TextStyle(0L, 0L, null, null, null, null, null,
                    0L, null, null, null, 0L, null, null, null,
                    0, 0, 0L, null,
                    new PlatformTextStyle(false), null, 0, 0, null,
                    16252927, null);
            composer.updateRememberedValue(remembered);
        }
        TextStyle textStyle = (TextStyle) remembered;
        composer.endReplaceGroup();
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        composer.endReplaceGroup();
        return textStyle;
    }

    public static final WidgetSetupFonts rememberWidgetSetupFonts(Composer composer) {
        composer.startReplaceGroup(745392678);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(745392678, 0, -1, "com.soltarex.somo.feature.history.mindfulness.ui.widgetsetup.rememberWidgetSetupFonts (WidgetSetupDesign.kt:82)");
        }
        // The context is read from the composition, but the remembered fonts below have no key, so
        // a new context does not rebuild them.
        Context context = (Context) composer.consume(AndroidCompositionLocals_androidKt.getLocalContext());
        composer.startReplaceGroup(1849434622);
        Object remembered = composer.rememberedValue();
        if (remembered == Composer.Companion.getEmpty()) {
            // Loads the regular, medium and semibold fonts through the app's font manager and adds
            // the default family as the fourth entry.
            remembered = new WidgetSetupFonts(AndroidTypeface_androidKt.FontFamily(FontManagerKt.getFont(context, SomoFont.PING_FANG_SC_REGULAR)), AndroidTypeface_androidKt.FontFamily(FontManagerKt.getFont(context, SomoFont.PING_FANG_SC_MEDIUM)), AndroidTypeface_androidKt.FontFamily(FontManagerKt.getFont(context, SomoFont.PING_FANG_SC_SEMIBOLD)), FontFamily.Companion.getDefault());
            composer.updateRememberedValue(remembered);
        }
        WidgetSetupFonts fonts = (WidgetSetupFonts) remembered;
        composer.endReplaceGroup();
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        composer.endReplaceGroup();
        return fonts;
    }

    public static final float rememberWidgetSetupScale(Composer composer) {
        composer.startReplaceGroup(1884858313);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(1884858313, 0, -1, "com.soltarex.somo.feature.history.mindfulness.ui.widgetsetup.rememberWidgetSetupScale (WidgetSetupDesign.kt:62)");
        }
        Configuration configuration = (Configuration) composer.consume(AndroidCompositionLocals_androidKt.getLocalConfiguration());
        int screenWidthDp = configuration.screenWidthDp;
        int screenHeightDp = configuration.screenHeightDp;
        composer.startReplaceGroup(-1633490746);
        // Uses a non-short-circuit OR so both changed calls always run and each dimension's slot
        // is recorded on every composition.
        boolean changed = composer.changed(screenWidthDp) | composer.changed(screenHeightDp);
        Object remembered = composer.rememberedValue();
        if (changed || remembered == Composer.Companion.getEmpty()) {
            // Scales against a 402 x 874 dp reference, and the tighter ratio wins. For example,
            // 360 x 800 dp gives ratios 0.896 and 0.915, so the scale is 0.896.
            float min = Math.min(((float) configuration.screenWidthDp) / 402.0f, ((float) configuration.screenHeightDp) / 874.0f);
            // Capped at 1 so larger screens never enlarge the layout. For example, 430 x 932 dp
            // gives a minimum of 1.066, stored as 1.0, while a smaller screen stores its minimum
            // as it is.
            remembered = (min > 1.0f ? 1 : (min == 1.0f ? 0 : -1)) > 0 ? (Number) Float.valueOf(1.0f) : Float.valueOf(min);
            composer.updateRememberedValue(remembered);
        }
        float floatValue = ((Number) remembered).floatValue();
        composer.endReplaceGroup();
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        composer.endReplaceGroup();
        return floatValue;
    }
}
