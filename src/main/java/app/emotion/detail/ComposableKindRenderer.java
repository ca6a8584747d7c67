/*
 * Redraws one of two page indicators with a new Composer, passing the captured index, count and
 * modifier. kind 0 selects the DorleRa indicator; any other value selects the pure-save indicator.
 */
package app.emotion.detail;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ComposableKindRenderer implements Function2 {
    public final int kind;
    public final int index;
    public final int count;
    public final Modifier modifier;
    public final int changedFlags;

    public ComposableKindRenderer(int index, int count, Modifier modifier, int changedFlags, int kind) {
        this.kind = kind;
        this.index = index;
        this.count = count;
        this.modifier = modifier;
        this.changedFlags = changedFlags;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int kind = this.kind;
        Composer composer = (Composer) obj;
        ((Integer) obj2).getClass();
        // Only 0 is matched explicitly, so kinds such as 1 or 7 all draw pureSavePageIndicator.
        switch (kind) {
            case 0:
                // With captured flags of 6, updateChangedFlags is given 7, because the lowest bit
                // is set before the call.
                int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
                DorleRaScreenKt.pageIndicator(this.index, this.count, this.modifier, composer, updateChangedFlags);
                break;
            default:
                int updateChangedFlags2 = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
                PureSaveScreenKt.pureSavePageIndicator(this.index, this.count, this.modifier, composer, updateChangedFlags2);
                break;
        }
        return Unit.INSTANCE;
    }
}
