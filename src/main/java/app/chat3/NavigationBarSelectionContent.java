/*
 * Composable content for the leading navigation button, which serves both to leave message
 * selection and to close the dual card. It collects two flows as Compose state and picks icon,
 * label and size from them. It also keeps one click callback that captures both State objects.
 * Selection mode takes priority over the dual card for every one of these choices.
 */
package app.chat3;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.SnapshotStateKt;
import androidx.compose.runtime.State;
import androidx.compose.ui.graphics.painter.Painter;
import androidx.compose.ui.res.PainterResources_androidKt;
import androidx.compose.ui.res.StringResources_androidKt;
import androidx.compose.ui.unit.Dp;

import com.soltarex.somo.basework.common.R;
import com.soltarex.somo.basework.common.ui.SomoGlassButtonKt;
import com.soltarex.somo.feature.chat.ui.ConversationActivity;
import com.soltarex.somo.feature.chat.ui.selection.ChatMessageSelectionState;
import com.soltarex.somo.feature.whitenoise.ui.CapturedInvoker;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

// Back / close button of the navigation bar; its icon depends on the selection mode and the dual card.
public final class NavigationBarSelectionContent implements Function2 {

	public final ConversationActivity activity;

    public NavigationBarSelectionContent(ConversationActivity activity) {
        this.activity = activity;
    }

	@Override
	public final Object invoke(Object obj, Object obj2) {
		Composer composer = (Composer) obj;
		int intValue = ((Number) obj2).intValue();
		if ((intValue & 3) == 2 && composer.getSkipping()) {
			composer.skipToGroupEnd();
		} else {
			if (ComposerKt.isTraceInProgress()) {
				ComposerKt.traceEventStart(-133624987, intValue, -1, "com.soltarex.somo.feature.chat.ui.ConversationActivity.setupNavigationBar.<anonymous> (ConversationActivity.kt:1463)");
			}
			// Both flows are collected here so that a new value from either one recomposes this
			// button.
			State dualCardOpen = SnapshotStateKt.collectAsState(activity.dualCardOpenFlow, null, composer, 0, 1);
			State selectionState = SnapshotStateKt.collectAsState(activity.getSelectionViewModel().uiState, null, composer, 0, 1);
			// Icon choice: selection active gives bar_back; otherwise an open dual card gives the
			// close icon; otherwise bar_back.
			Painter painter = PainterResources_androidKt.painterResource(((ChatMessageSelectionState) selectionState.getValue()).active ? R.drawable.bar_back : ((Boolean) dualCardOpen.getValue()).booleanValue() ? com.soltarex.somo.feature.chat.R.drawable.ic_dual_card_close : R.drawable.bar_back, composer, 0);
			// The string lookup is conditional, so it sits in its own replace group to keep the
			// composition's slot layout stable when selection mode toggles.
			composer.startReplaceGroup(435422336);
			String label = ((ChatMessageSelectionState) selectionState.getValue()).active ? StringResources_androidKt.stringResource(com.soltarex.somo.feature.chat.R.string.chat_message_selection_back, composer, 0) : null;
			composer.endReplaceGroup();
			composer.startReplaceGroup(-1746271574);
			boolean selectionChanged = composer.changed(selectionState);
			ConversationActivity activity = this.activity;
			// The callback is rebuilt when either State holder or the activity instance differs
			// from the last run. New values inside the same holders do not rebuild it.
			boolean invalid = selectionChanged | composer.changedInstance(activity) | composer.changed(dualCardOpen);
			Object remembered = composer.rememberedValue();
			if (invalid || remembered == Composer.Companion.getEmpty()) {
				remembered = new CapturedInvoker(activity, selectionState, dualCardOpen, 13);
				composer.updateRememberedValue(remembered);
			}
			composer.endReplaceGroup();
			// Size is 18 dp only when the dual card is open and selection is off, matching the
			// close icon; every other case gives 24 dp.
			SomoGlassButtonKt.SomoGlassButton_urURRRE(painter, label, (Function0) remembered, null, false, Dp.constructor_impl(((Boolean) dualCardOpen.getValue()).booleanValue() && !((ChatMessageSelectionState) selectionState.getValue()).active ? 18 : 24), null, 0.0f, null, null, composer, 1572864, 920);
			if (ComposerKt.isTraceInProgress()) {
				ComposerKt.traceEventEnd();
			}
		}
		return Unit.INSTANCE;
	}
}
