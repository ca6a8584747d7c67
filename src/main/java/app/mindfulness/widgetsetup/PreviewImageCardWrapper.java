/*
 * Captures the arguments of one PreviewImageCard call and replays that call when invoked.
 * WidgetSetupPreviewCards registers it with updateScope, so a restarted card is drawn again with
 * the same image, label, width and corner radius.
 */
package app.mindfulness.widgetsetup;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.jvm.functions.Function2;

import kotlin.Unit;

public final class PreviewImageCardWrapper implements Function2 {
    public final float scale;
    public final int imageRes;
    public final int labelRes;
    public final float width;
    public final float cornerRadius;
    public final int changed;

    public PreviewImageCardWrapper(float scale, int imageRes, int labelRes, float width, float cornerRadius, int changed) {
        this.scale = scale;
        this.imageRes = imageRes;
        this.labelRes = labelRes;
        this.width = width;
        this.cornerRadius = cornerRadius;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        ((Integer) changedArg).intValue();
        // Uses the stored flags with 1 ORed in, not the flags passed to invoke. The card's height
        // is not stored because it stays fixed inside PreviewImageCard.
        WidgetSetupPreviewCards.PreviewImageCard(this.scale, this.imageRes, this.labelRes, this.width, this.cornerRadius, composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
        return Unit.INSTANCE;
    }
}
