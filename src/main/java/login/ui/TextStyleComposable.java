/*
 * Replays one of two privacy-screen stages with the captured font family and text-building
 * callback. Variant 0 calls firstStageContent and any other variant calls secondStageContent. The
 * current composer is forwarded along with the stored change mask, updated after its low bit is
 * set. This lets the stage be re-run as a (Composer, Integer) function.
 */
package login.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.text.font.FontFamily;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class TextStyleComposable implements kotlin.jvm.functions.Function2 {
    public final androidx.compose.ui.text.font.FontFamily fontFamily;
    public final kotlin.jvm.functions.Function1 $buildText;
    public final int $$changed;
    public final int variant;

    public TextStyleComposable(FontFamily fontFamily, kotlin.jvm.functions.Function1 function1, 
            int i, int i2) {
        this.variant = i2;
        this.fontFamily = fontFamily;
        this.$buildText = function1;
        this.$$changed = i;
    }

    @Override
    public final java.lang.Object invoke(java.lang.Object first, java.lang.Object o2) {
        androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) first;
        ((java.lang.Number) o2).intValue();
        switch (this.variant) {
            case 0:
                // ORing in 1 first means a stored mask of 0 is forwarded as updateChangedFlags(1),
                // and a stored 6 as updateChangedFlags(7).
                int updateChangedFlags = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1);
                PrivacyScreenKt.firstStageContent(this.fontFamily, this.$buildText, composer, updateChangedFlags);
                break;
            default:
                int updateChangedFlags2 = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1);
                PrivacyScreenKt.secondStageContent(this.fontFamily, this.$buildText, composer, updateChangedFlags2);
                break;
        }
        return kotlin.Unit.INSTANCE;
    }
}
