/*
 * Re-runs OnBoardingScreen.registrationContent with the arguments captured at construction, so the
 * call can be repeated as a (Composer, Integer) function. The stored change mask is passed back
 * each time with its low bit set, and the stored default mask is passed back unchanged.
 */
package login.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ComposeCallAdapter implements kotlin.jvm.functions.Function2<androidx.compose.runtime.Composer, java.lang.Integer, kotlin.Unit> {
    public final Function2 $content;
    public final boolean $enabled;
    public final Function1 $onChange;
    public final Function0 $onClick;
    public final boolean $selected;
    /**
     * Change mask from the original call; invoke ORs in 1 and passes the result through
     * updateChangedFlags before forwarding it.
     */
    public final int $$changed;
    public final int $$default;

    public ComposeCallAdapter(boolean enabled, kotlin.jvm.functions.Function0 onClick, boolean selected, kotlin.jvm.functions.Function1 $onChange, Function2 $content, int $changed, int $default) {

        this.$enabled = enabled;
        this.$onClick = onClick;
        this.$selected = selected;
        this.$onChange = $onChange;
        this.$content = $content;
        this.$$changed = $changed;
        this.$$default = $default;
    }

    @Override
    public final kotlin.Unit invoke(androidx.compose.runtime.Composer composer, java.lang.Integer i) {
        // The Integer argument is ignored. The composer supplied at call time is passed along with
        // the captured values, in the callee's parameter order.
        OnBoardingScreen.registrationContent(this.$enabled, this.$onClick, this.$selected, this.$onChange, this.$content, composer, androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1), this.$$default);
        return kotlin.Unit.INSTANCE;
    }
}
