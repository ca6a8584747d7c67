/*
 * Composable content for the live postcard composer; it draws the shared chat bar from the
 * activity's liveUiState.
 */
package app.chat3;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.ui.Modifier;

import com.soltarex.somo.feature.chat.ui.ConversationActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class PresentLivePostcardContent implements Function2 {

	public final ConversationActivity activity;

    public PresentLivePostcardContent(ConversationActivity activity) {
        this.activity = activity;
    }

	@Override
	public final Object invoke(Object obj, Object obj2) {
		Composer composer = (Composer) obj;
		int intValue = ((Number) obj2).intValue();
		// Skips when the runtime reports no changes and the composer allows skipping.
		if ((intValue & 3) == 2 && composer.getSkipping()) {
			composer.skipToGroupEnd();
		} else {
			if (ComposerKt.isTraceInProgress()) {
				ComposerKt.traceEventStart(1112497621, intValue, -1, "com.soltarex.somo.feature.chat.ui.ConversationActivity.presentLivePostcardComposer.<anonymous> (ConversationActivity.kt:3081)");
			}
			// Every boolean option is false and the modifier is the plain Modifier, so no
			// background is applied and none of the flags are set. Only liveUiState can differ
			// between runs.
			activity.renderChatBar(activity.liveUiState, false, false, Modifier.Companion, false, false, composer, 1797552);
			if (ComposerKt.isTraceInProgress()) {
				ComposerKt.traceEventEnd();
			}
		}
		return Unit.INSTANCE;
	}
}
