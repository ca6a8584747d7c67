/*
 * Composable that passes a string, a merged style and a remembered TextMeasurer to
 * WhiteNoiseSingleLineTextContent, which runs inside BoxWithConstraints so it can use the
 * available size. The caller's style is merged onto the ambient LocalTextStyle. A restart group
 * skips the body when no parameter changed. It also registers a ComposableLambdaWrapper that
 * replays the same arguments on recomposition.
 */
package com.soltarex.somo.feature.whitenoise.ui;

import androidx.compose.foundation.layout.BoxWithConstraintsKt;
import androidx.compose.material3.TextKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.text.TextMeasurer;
import androidx.compose.ui.text.TextMeasurerHelperKt;
import androidx.compose.ui.text.TextStyle;

import app.action.ComposableLambdaWrapper;

public abstract class WhiteNoiseTextKt {
    public static final void WhiteNoiseSingleLineText(String str, TextStyle textStyle, Modifier modifier,
            Composer startRestartGroup, int changed, int defaults) {
        Composer composer = startRestartGroup.startRestartGroup(-63395960);
        int dirty;
        if ((changed & 6) == 0) {
            // Each parameter has a 3-bit slot, where 4 means changed and 2 means unchanged; a
            // nonzero caller slot means the caller already knows, so no comparison is made.
            dirty = (composer.changed(str) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        if ((changed & 48) == 0) {
            dirty |= composer.changed(textStyle) ? 32 : 16;
        }
        int modifierDefault = defaults & 4;
        if (modifierDefault != 0) {
            // 384 fills the modifier slot with the static value, because the default Modifier is
            // used.
            dirty |= 384;
        } else if ((changed & 384) == 0) {
            dirty |= composer.changed(modifier) ? 256 : 128;
        }
        // 147 masks the force bit and the low bit of each of the three slots; 146 means none
        // changed, so the body can be skipped if the composer allows it.
        if ((dirty & 147) == 146 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            if (modifierDefault != 0) {
                modifier = Modifier.Companion;
            }
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-63395960, dirty, -1, "com.soltarex.somo.feature.whitenoise.ui.WhiteNoiseSingleLineText (WhiteNoiseSingleLineText.kt:17)");
            }
            TextStyle mergedStyle = composer.consume(TextKt.getLocalTextStyle()).merge(textStyle);
            TextMeasurer rememberTextMeasurer = TextMeasurerHelperKt.rememberTextMeasurer(0, composer, 0, 1);
            // Shifting by 6 and masking with 14 moves the modifier slot into BoxWithConstraints'
            // first slot, and 3072 marks its content lambda as static.
            BoxWithConstraintsKt.BoxWithConstraints(modifier, null, false, ComposableLambdaKt.rememberComposableLambda(-911943310, true, new WhiteNoiseSingleLineTextContent(str, mergedStyle, rememberTextMeasurer), composer, 54), composer, ((dirty >> 6) & 14) | 3072, 6);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        }
        ScopeUpdateScope endRestartGroup = composer.endRestartGroup();
        // The result is null when nothing in this scope can invalidate it, and then no restart
        // lambda is registered.
        if (endRestartGroup != null) {
            endRestartGroup.updateScope(new ComposableLambdaWrapper(str, textStyle, modifier, changed, defaults, 4));
        }
    }
}
