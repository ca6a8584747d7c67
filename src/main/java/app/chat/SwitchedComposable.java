/*
 * Replays one of three composables, chosen by variant, with the stored modifier and change flags.
 * Variant 0 gives HomeEntryIndicator, 1 gives LoginLogoCompose, and any other value gives
 * LoginBackdrop. This lets the runtime re-run the chosen composable on recomposition.
 */
package app.chat;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import login.ui.component.LoginBackgroundKt;

public final class SwitchedComposable implements Function2 {

    public final int variant;

    public final Modifier modifier;

    /**
     * The flag word passed on each call; each branch sets its lowest bit and then passes it
     * through updateChangedFlags.
     */
    public final int changed;

    public SwitchedComposable(Modifier modifier, int changed, int variant) {
        this.variant = variant;
        this.modifier = modifier;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int variant = this.variant;
        Composer composer = (Composer) obj;
        ((Number) obj2).intValue();
        switch (variant) {
            case 0:
                int changedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                HomeEntryPanelKt.HomeEntryIndicator(this.modifier, composer, changedFlags);
                break;
            case 1:
                int changedFlags2 = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                Modifier modifier2 = this.modifier;
                LoginBackgroundKt.LoginLogoCompose(modifier2, composer, changedFlags2);
                break;
            default:
                int changedFlags3 = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                Modifier modifier3 = this.modifier;
                LoginBackgroundKt.LoginBackdrop(modifier3, composer, changedFlags3);
                break;
        }
        return Unit.INSTANCE;
    }
}
