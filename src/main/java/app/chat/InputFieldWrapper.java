/*
 * Stores the arguments of a HomeEntryPanelKt.HomeEntryCard call and replays it with the Composer
 * it is invoked with. This lets the card be re-run on recomposition with the same title, icon,
 * click handler, modifier and flags.
 */
package app.chat;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class InputFieldWrapper implements Function2 {
    public final String title;
    public final int iconRes;
    public final Function0 onClick;
    public final Modifier modifier;
    public final boolean enabled;
    public final boolean selected;
    public final boolean showBadge;
    public final int $$changed;
    public final int $$changed$$1;

    public InputFieldWrapper(String title, int iconRes, Function0 onClick, Modifier modifier, boolean enabled, boolean selected, boolean showBadge, int changed, int changed1) {
        this.title = title;
        this.iconRes = iconRes;
        this.onClick = onClick;
        this.modifier = modifier;
        this.enabled = enabled;
        this.selected = selected;
        this.showBadge = showBadge;
        this.$$changed = changed;
        this.$$changed$$1 = changed1;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Number) obj2).intValue();
        // Only the first change word gets its lowest bit set and is converted; $$changed$$1 is
        // passed through untouched.
        int changedFlags = RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1);
        HomeEntryPanelKt.HomeEntryCard(this.title, this.iconRes, this.onClick, this.modifier, this.enabled, this.selected, this.showBadge, composer, changedFlags, this.$$changed$$1);
        return Unit.INSTANCE;
    }
}
