/*
 * Compose content for the header's back button: it draws a glass navigation button with the
 * back-bar icon at size 24, and the click runs the header's back callback. The click handler is an
 * ActionInvoker of kind 1 cached in the composition, so recomposition reuses it until the header
 * instance changes.
 */
package app.mindfulness3;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import com.soltarex.somo.basework.common.R;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import kotlin.Unit;

public final class HeaderBackButtonContent implements Function2 {

    public final MindfulnessStoneCollectionHeaderView headerView;

    public HeaderBackButtonContent(MindfulnessStoneCollectionHeaderView headerView) {
        this.headerView = headerView;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        int iIntValue = ((Number) obj2).intValue();
        // When the changed bits say no input changed and the composer allows skipping, the body is
        // skipped. Otherwise the button is drawn.
        if ((iIntValue & 3) != 2 || !composer.getSkipping()) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(1853368981, iIntValue, -1, "com.soltarex.somo.feature.history.mindfulness.views.MindfulnessStoneCollectionHeaderView.setupButtons.<anonymous>.<anonymous> (MindfulnessStoneCollectionHeaderView.kt:162)");
            }
            int barBack = R.drawable.bar_back;
            composer.startReplaceGroup(5004770);
            MindfulnessStoneCollectionHeaderView mindfulnessStoneCollectionHeaderView = this.headerView;
            // A new handler is built on first composition (empty slot) or when a different header
            // instance is passed. Otherwise the remembered one is reused, which keeps the click
            // lambda stable.
            boolean changedInstance = composer.changedInstance(mindfulnessStoneCollectionHeaderView);
            Object remembered = composer.rememberedValue();
            if (changedInstance || remembered == Composer.Companion.getEmpty()) {
                remembered = new ActionInvoker(mindfulnessStoneCollectionHeaderView, 1);
                composer.updateRememberedValue(remembered);
            }
            Function0 onClick = (Function0) remembered;
            composer.endReplaceGroup();
            mindfulnessStoneCollectionHeaderView.GlassNavButton(barBack, 24, onClick, composer, 48);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
