/*
 * Re-runs the voice waveform composable: it keeps the arguments of one VoiceWaveformView call, and
 * when the Compose runtime invokes it with a composer, it calls VoiceWaveformView again with those
 * same arguments.
 */
package app.chat;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.Color;

import java.util.List;

import kotlin.jvm.functions.Function2;

import kotlin.Unit;

public final class VoiceWaveformUpdate implements Function2 {
    public final int mode;
    public final List items;
    public final Modifier modifier;
    public final Color color;
    /**
     * This is the changed value from the first call, and it is reused on every rerun; the integer
     * that the runtime passes to invoke is cast but not used.
     */
    public final int changedFlags;

    public VoiceWaveformUpdate(List list, Modifier modifier, Color color, int changed, int mode) {
        this.mode = mode;
        this.items = list;
        this.modifier = modifier;
        this.color = color;
        this.changedFlags = changed;
    }

    @Override
    public final Object invoke(Object composer, Object changedArg) {
        // Mode 0 comes from the early exit for a list of the wrong size and mode 1 from the normal
        // exit, and both branches make the same call.
        switch (this.mode) {
            case 0:
                ((Integer) changedArg).intValue();
                int updatedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
                VoiceWaveformView.VoiceWaveformView((List) this.items, (Modifier) this.modifier, (Color) this.color, (Composer) composer, updatedFlags);
                break;
            default:
                ((Integer) changedArg).intValue();
                int defaultUpdatedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
                VoiceWaveformView.VoiceWaveformView((List) this.items, (Modifier) this.modifier, (Color) this.color, (Composer) composer, defaultUpdatedFlags);
                break;
        }
        return Unit.INSTANCE;
    }
}
