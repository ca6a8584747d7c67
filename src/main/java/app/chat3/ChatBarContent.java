/*
 * Captures the eight arguments of one renderChatBar call so that Compose can run the same call
 * again when its scope restarts. invoke takes the Composer from the runtime and ignores the
 * runtime's int argument. It then replays the stored values with adjusted change flags.
 */
package app.chat3;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import com.soltarex.somo.feature.chat.ui.ConversationActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

// Recomposition entry that calls renderChatBar again with the captured arguments.
public final class ChatBarContent implements Function2 {

	public final ConversationActivity activity;

	public final bk.n0 uiState;

	public final boolean enabled;

	public final boolean visible;

	public final Modifier modifier;

	public final boolean animated;

	public final boolean focused;

	/**
	 * Change bitmask from the original call. Every replay reuses it instead of the value the
	 * runtime passes in.
	 */
	public final int changedFlags;

    public ChatBarContent(ConversationActivity activity, bk.n0 uiState, boolean enabled, boolean visible, Modifier modifier, boolean animated, boolean focused, int changedFlags) {
        this.activity = activity;
        this.uiState = uiState;
        this.enabled = enabled;
        this.visible = visible;
        this.modifier = modifier;
        this.animated = animated;
        this.focused = focused;
        this.changedFlags = changedFlags;
    }

	@Override
	public final Object invoke(Object obj, Object obj2) {
		ConversationActivity activity = this.activity;
		bk.n0 uiState = this.uiState;
		boolean enabled = this.enabled;
		boolean visible = this.visible;
		Modifier modifier = this.modifier;
		boolean animated = this.animated;
		boolean focused = this.focused;
		int changedFlags = this.changedFlags;
		Composer composer = (Composer) obj;
		((Number) obj2).intValue();
		boolean fromDeepLink = ConversationActivity.sFromDeepLink;
		// Setting the low bit before updateChangedFlags marks the replay as forced, so
		// renderChatBar recomposes its body instead of skipping on unchanged arguments.
		activity.renderChatBar(uiState, enabled, visible, modifier, animated, focused, composer, RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1));
		return Unit.INSTANCE;
	}
}
