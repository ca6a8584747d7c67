/*
 * Callback that takes a listener out of activity.pendingLoads when it is invoked.
 */
package app.chat3;

import com.soltarex.somo.feature.chat.ui.ConversationActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import app.dispatch4.x1;

public final class RemoveListenerCallback implements Function1 {
    public final int kind;
    public final ConversationActivity activity;
    public final String key;
    public final x1 listener;

    public RemoveListenerCallback(ConversationActivity activity, String key, x1 listener, int kind) {
        this.kind = kind;
        this.activity = activity;
        this.key = key;
        this.listener = listener;
    }

	@Override
	public final Object invoke(Object th) {
		switch (kind) {
			default:
				activity.pendingLoads.remove(key, listener);
				break;
			case 0:
				activity.pendingLoads.remove(key, listener);
				break;
		}
		return Unit.INSTANCE;
	}
}
