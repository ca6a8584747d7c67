/*
 * Supplies the icon slot of the like and dislike buttons by passing a default painter, an active
 * painter and the selected flag to AnimatedFeedbackIcon at 24 dp. caseIndex 0 picks the like
 * drawables and any other value picks the dislike drawables; ImagePreviewLambda creates it with 0
 * for like and 1 for dislike.
 */
package chat.imagepreview;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.ui.res.PainterResources_androidKt;
import androidx.compose.ui.unit.Dp;

import com.soltarex.somo.feature.chat.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ReactionIconLambda implements Function2 {
    /**
     * Fixed for the lifetime of the instance; ImagePreviewLambda computes it from the current
     * feedback state each time its button body runs and builds a fresh instance.
     */
    public final boolean selected;
    public final int caseIndex;
    public ReactionIconLambda(boolean selected, int index) {
        this.caseIndex = index;
        this.selected = selected;
    }

    @Override
    public final Object invoke(Object composer, Object index) {
        Composer $composer = (Composer) composer;
        int $dirty = ((Number) index).intValue();
        if (this.caseIndex != 0) {
            if (($dirty & 3) != 2 || !$composer.getSkipping()) {
                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventStart(-1675900045, $dirty, -1, "com.soltarex.somo.feature.chat.ui.imagepreview.ImagePreviewModalView.setupBlurBackground.<anonymous>.<anonymous> (ImagePreviewModalView.kt:831)");
                }
                AnimatedFeedbackIconKt.AnimatedFeedbackIcon(PainterResources_androidKt.painterResource(R.drawable.icon_dislike_default, $composer, 0), PainterResources_androidKt.painterResource(R.drawable.icon_dislike_active, $composer, 0), this.selected, Dp.constructor_impl(24), $composer, 3072);
                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventEnd();
                }
            } else {
                $composer.skipToGroupEnd();
            }
        } else {
            // The same skip rule as the other branch: when $dirty & 3 equals 2 and the composer
            // can skip, the icon is not redrawn and the composer jumps to the group end.
            if (($dirty & 3) != 2 || !$composer.getSkipping()) {
                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventStart(266278420, $dirty, -1, "com.soltarex.somo.feature.chat.ui.imagepreview.ImagePreviewModalView.setupBlurBackground.<anonymous>.<anonymous> (ImagePreviewModalView.kt:811)");
                }
                AnimatedFeedbackIconKt.AnimatedFeedbackIcon(PainterResources_androidKt.painterResource(R.drawable.icon_like_default, $composer, 0), PainterResources_androidKt.painterResource(R.drawable.icon_like_active, $composer, 0), this.selected, Dp.constructor_impl(24), $composer, 3072);
                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventEnd();
                }
            } else {
                $composer.skipToGroupEnd();
            }
        }
        return Unit.INSTANCE;
    }

}
