/*
 * Holds the eight arguments of one widgetSetupNavBar call and replays that call with them each
 * time it is invoked with a Composer, so the same nav bar can be composed again without its
 * caller.
 */
package app.mindfulness.widgetsetup;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.text.TextStyle;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import kotlin.jvm.functions.Function3;
import kotlin.Unit;

public final class CardComposableWrapper implements Function2 {
    public final String text;
    public final WidgetSetupFonts fonts;
    public final TextStyle textStyle;
    public final Function0 onClick;
    public final float fontSize;
    public final Function3 action;
    /**
     * The caller's changed flags. invoke ORs in 1 and passes the result through updateChangedFlags
     * instead of using the flags handed to invoke.
     */
    public final int changed;
    /**
     * Passed to widgetSetupNavBar as it is, unlike changed.
     */
    public final int defaultFlags;

    public CardComposableWrapper(String text, WidgetSetupFonts fonts, TextStyle textStyle, Function0 onClick, float fontSize, Function3 action, int changed, int defaultFlags) {
        this.text = text;
        this.fonts = fonts;
        this.textStyle = textStyle;
        this.onClick = onClick;
        this.fontSize = fontSize;
        this.action = action;
        this.changed = changed;
        this.defaultFlags = defaultFlags;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        ((Integer) changedArg).intValue();
        // The second argument of invoke is only unboxed. The flags that reach the nav bar come
        // from the stored changed value.
        MindfulnessWidgetSetupScreenKt.widgetSetupNavBar(this.text, this.fonts, this.textStyle, this.onClick, this.fontSize, this.action, composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1), this.defaultFlags);
        return Unit.INSTANCE;
    }
}
