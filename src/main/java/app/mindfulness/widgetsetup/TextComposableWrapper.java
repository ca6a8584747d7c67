/*
 * Holds the arguments of one labeledWidget call, including its content lambda, and replays that
 * call with them whenever it is invoked with a Composer.
 */
package app.mindfulness.widgetsetup;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.text.TextStyle;

import kotlin.jvm.functions.Function2;

import kotlin.Unit;

public final class TextComposableWrapper implements Function2 {
    public final float scale;
    public final WidgetSetupFonts fonts;
    public final TextStyle textStyle;
    public final String text;
    public final float fontSize;
    /**
     * Handed to labeledWidget unchanged. This wrapper never calls it directly.
     */
    public final Function2 content;
    public final int changed;

    public TextComposableWrapper(float scale, WidgetSetupFonts fonts, TextStyle textStyle, String text, float fontSize, Function2 content, int changed) {
        this.scale = scale;
        this.fonts = fonts;
        this.textStyle = textStyle;
        this.text = text;
        this.fontSize = fontSize;
        this.content = content;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        ((Integer) changedArg).intValue();
        // The flags argument of invoke is only unboxed. labeledWidget gets the stored changed
        // value with 1 ORed in, passed through updateChangedFlags.
        MindfulnessWidgetSetupScreenKt.labeledWidget(this.scale, this.fonts, this.textStyle, this.text, this.fontSize, this.content, composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
        return Unit.INSTANCE;
    }
}
