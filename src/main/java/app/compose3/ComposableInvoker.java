/*
 * Re-runs one of two composables with its stored content lambda and the Composer it is handed.
 * Mode 0 calls AppTheme and every other mode calls LoginBackgroundCompose; either way the call
 * returns Unit.
 */
package app.compose3;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import login.ui.component.LoginBackgroundKt;

/** Restart lambda; mode selects which composable is invoked again with the stored flags. */
public final class ComposableInvoker implements Function2 {
    public final int mode;
    public final Function2 content;
    /**
     * These are the changed-flags of the original call, reused on every re-invocation.
     */
    public final int flags;

    public ComposableInvoker(Function2 function2, int flags, int mode) {
        this.mode = mode;
        this.content = function2;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        Composer composer = (Composer)p1;
        // The Integer passed in is only dereferenced below, so a null throws; the stored flags are
        // passed on, not this value.
        Integer flags = (Integer)p2;
        switch (mode) {
        case 0:
            flags.getClass();
            Function2 themeContent = content;
            // Bit 1 is OR-ed into the saved flags, and updateChangedFlags adjusts them before they
            // reach the composable.
            int themeFlags = RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
            ThemeKt.AppTheme(themeContent, composer, themeFlags);
            break;
        default:
            flags.intValue();
            Function2 backgroundContent = content;
            int backgroundFlags = RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
            LoginBackgroundKt.LoginBackgroundCompose(backgroundContent, composer, backgroundFlags);
            break;
        }
        return Unit.INSTANCE;
    }
}
