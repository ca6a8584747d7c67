/*
 * Supplies whether the adapter's selection state is active, boxed as a Boolean, for callers that
 * take a no-argument function.
 */
package chat.adapter.listeners;

import com.soltarex.somo.feature.chat.ui.adapter.ConversationAdapter;

import kotlin.jvm.functions.Function0;

public final class SelectionStateGetter implements Function0 {
    public final int kind;
    public final ConversationAdapter adapter;

    public SelectionStateGetter(ConversationAdapter conversationAdapter, int kind) {
        this.kind = kind;
        this.adapter = conversationAdapter;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        boolean active;
        // Both kinds read the same flag, so kind has no effect on the result.
        switch (this.kind) {
            case 0:
                active = this.adapter.getSelectionState().getActive();
                break;
            default:
                active = this.adapter.getSelectionState().getActive();
                break;
        }
        return Boolean.valueOf(active);
    }
}
