/*
 * Composable content for the history button. It loads the history icon, keeps one click callback
 * across recompositions and draws it as an 18 dp SomoGlassButton. The callback is rebuilt only
 * when the captured activity instance changes.
 */
package app.chat3;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.ui.graphics.painter.Painter;
import androidx.compose.ui.res.PainterResources_androidKt;
import androidx.compose.ui.unit.Dp;

import com.soltarex.somo.basework.common.R;
import com.soltarex.somo.basework.common.ui.SomoGlassButtonKt;
import com.soltarex.somo.feature.chat.ui.ConversationActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

// History button of the navigation bar.
public final class HistoryButtonContent implements Function2 {

	public final ConversationActivity activity;

    public HistoryButtonContent(ConversationActivity activity) {
        this.activity = activity;
    }

	@Override
	public final Object invoke(Object obj, Object obj2) {
		Composer composer = (Composer) obj;
		int intValue = ((Number) obj2).intValue();
		// Skips the body when the runtime reports no change ((flags & 3) == 2) and the composer
		// allows skipping; the previous output is reused.
		if ((intValue & 3) == 2 && composer.getSkipping()) {
			composer.skipToGroupEnd();
		} else {
			if (ComposerKt.isTraceInProgress()) {
				ComposerKt.traceEventStart(-267106674, intValue, -1, "com.soltarex.somo.feature.chat.ui.ConversationActivity.setupNavigationBar.<anonymous> (ConversationActivity.kt:1490)");
			}
			Painter painter = PainterResources_androidKt.painterResource(R.drawable.icon_history, composer, 0);
			composer.startReplaceGroup(5004770);
			// Checked before the remembered slot is read, so a different activity instance forces
			// a new callback.
			boolean changed = composer.changedInstance(activity);
			ConversationActivity activity = this.activity;
			Object remembered = composer.rememberedValue();
			if (changed || remembered == Composer.Companion.getEmpty()) {
				// ContentLoader with argument 4 becomes the button's onClick. It is stored in the
				// composition so later recompositions reuse the same instance.
				remembered = new ContentLoader(activity, 4);
				composer.updateRememberedValue(remembered);
			}
			composer.endReplaceGroup();
			SomoGlassButtonKt.SomoGlassButton_urURRRE(painter, null, (Function0) remembered, null, false, Dp.constructor_impl(18), null, 0.0f, null, null, composer, 1769520, 920);
			if (ComposerKt.isTraceInProgress()) {
				ComposerKt.traceEventEnd();
			}
		}
		return Unit.INSTANCE;
	}
}
