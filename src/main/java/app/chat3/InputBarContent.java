/*
 * Composable content for the input bar: it draws the shared chat bar on a rounded background taken
 * from resources. It reads the view model's uiState on every run and derives the first boolean
 * flag from variant and enabled. All of it then goes to ConversationActivity.renderChatBar.
 */
package app.chat3;

import androidx.compose.foundation.BackgroundKt;
import androidx.compose.foundation.shape.RoundedCornerShapeKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.res.ColorResources_androidKt;
import androidx.compose.ui.res.PrimitiveResources_androidKt;

import com.soltarex.somo.feature.chat.R;
import com.soltarex.somo.feature.chat.ui.ConversationActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class InputBarContent implements Function2 {

	public final ConversationActivity activity;
    public final int variant;
    public final boolean enabled;

    public InputBarContent(ConversationActivity activity, int variant, boolean enabled) {
        this.activity = activity;
        this.variant = variant;
        this.enabled = enabled;
    }

	@Override
	public final Object invoke(Object obj, Object obj2) {
		Composer composer = (Composer) obj;
		int intValue = ((Number) obj2).intValue();
		if ((intValue & 3) == 2 && composer.getSkipping()) {
			composer.skipToGroupEnd();
		} else {
			if (ComposerKt.isTraceInProgress()) {
				ComposerKt.traceEventStart(709216245, intValue, -1, "com.soltarex.somo.feature.chat.ui.ConversationActivity.setupInputBar.<anonymous> (ConversationActivity.kt:1705)");
			}
			long backgroundColor = ColorResources_androidKt.colorResource(R.color.live_postcard_composer_bg, composer, 0);
			float cornerRadius = PrimitiveResources_androidKt.dimensionResource(R.dimen.live_postcard_bg_corner_radius, composer, 0);
			// Colour and corner radius both come from the live postcard composer resources, so
			// this bar shares the composer's background look.
			Modifier modifier = BackgroundKt.background_bw27NRU(Modifier.Companion, backgroundColor, RoundedCornerShapeKt.RoundedCornerShape_0680j_4(cornerRadius));
			ConversationActivity activity = this.activity;
			// True only for variant 1 with enabled false. Variant 1 with enabled true gives false,
			// and any other variant gives false.
			boolean autoShowKeyboard = variant == 1 && !enabled;
			// autoShowKeyboard goes into renderChatBar's second slot and enabled into the third.
			// The uiState is read fresh from the view model on each run.
			activity.renderChatBar(activity.getConversationViewModel().uiState, autoShowKeyboard, enabled, modifier, true, true, composer, 1772544);
			if (ComposerKt.isTraceInProgress()) {
				ComposerKt.traceEventEnd();
			}
		}
		return Unit.INSTANCE;
	}
}
