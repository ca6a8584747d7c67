/*
 * Draws a fixed-size voice waveform in a composable. It checks which of its three arguments
 * changed and skips when none did; otherwise it resolves the color, remembers a draw block keyed
 * on the list and color, and passes that block to Canvas. Each exit registers a
 * VoiceWaveformUpdate, so the runtime can run this function again with the same arguments.
 */
package app.chat;

import androidx.compose.foundation.CanvasKt;
import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.Color;
import androidx.compose.ui.res.ColorResources_androidKt;
import androidx.compose.ui.unit.Dp;

import com.soltarex.somo.feature.home.R;

import java.util.List;

import kotlin.jvm.functions.Function1;

public abstract class VoiceWaveformView {
    public static final void VoiceWaveformView(List list, Modifier modifier, Color color, Composer composer, int changed) {
        int dirty;
        Modifier modifier2;
        long waveformColor;
        Composer restartComposer = composer.startRestartGroup(1471847780);
        // Each argument has its own field in changed; when that field is zero the composer is
        // asked, which sets 4 or 2 for the list, 32 or 16 for the modifier, and 256 or 128 for the
        // color.
        if ((changed & 6) == 0) {
            dirty = (restartComposer.changedInstance(list) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        if ((changed & 48) == 0) {
            dirty |= restartComposer.changed(modifier) ? 32 : 16;
        }
        if ((changed & 384) == 0) {
            dirty |= restartComposer.changed(color) ? 256 : 128;
        }
        // Mask 147 keeps bit 0 and the 2, 16 and 128 bits; the result is 146 only when bit 0 is
        // clear and all three arguments report unchanged.
        if ((dirty & 147) == 146 && restartComposer.getSkipping()) {
            restartComposer.skipToGroupEnd();
            modifier2 = modifier;
        } else {
            modifier2 = modifier;
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(1471847780, dirty, -1, "com.soltarex.somo.feature.home.ui.components.VoiceWaveformView (VoiceWaveformView.kt:26)");
            }
            // The waveform is drawn only for a full set of 35 samples.
            if (list.size() != 35) {
                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventEnd();
                }
                // A wrong-sized list draws nothing, but it still closes the group and registers a
                // restart.
                ScopeUpdateScope earlyScope = restartComposer.endRestartGroup();
                if (earlyScope != null) {
                    earlyScope.updateScope(new VoiceWaveformUpdate(list, modifier2, color, changed, 0));
                    return;
                }
                return;
            }
            restartComposer.startReplaceGroup(1401483551);
            // A null color falls back to the default waveform color resource.
            if (color == null) {
                waveformColor = ColorResources_androidKt.colorResource(R.color.home_voice_waveform_default, restartComposer, 0);
            } else {
                waveformColor = color.unbox_impl();
            }
            restartComposer.endReplaceGroup();
            // The 207 by 24 dp size is applied after the caller's modifier.
            Modifier sizedModifier = SizeKt.size_VpY3zN4(modifier2, Dp.constructor_impl(207), Dp.constructor_impl(24));
            restartComposer.startReplaceGroup(-1633490746);
            // The draw block is rebuilt only when the list instance or the resolved color changed,
            // or when nothing is remembered yet.
            boolean invalid = restartComposer.changedInstance(list) | restartComposer.changed(waveformColor);
            Object drawBlock = restartComposer.rememberedValue();
            if (invalid || drawBlock == Composer.Companion.getEmpty()) {
                drawBlock = new ChatActionLambda(list, waveformColor, 0);
                restartComposer.updateRememberedValue(drawBlock);
            }
            Function1 onDraw = (Function1) drawBlock;
            restartComposer.endReplaceGroup();
            CanvasKt.Canvas(sizedModifier, onDraw, restartComposer, 0);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        }
        ScopeUpdateScope scope = restartComposer.endRestartGroup();
        if (scope != null) {
            scope.updateScope(new VoiceWaveformUpdate(list, modifier2, color, changed, 1));
        }
    }
}
