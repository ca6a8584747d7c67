/*
 * Deletion action bound to one bubble. Kind 0 hands the bubble's id to the adapter's
 * onRequestDelete callback, but only when the selection state is neither confirming nor submitting
 * and the adapter allows selecting that cell. Any other kind calls requestBubbleDelete with the id
 * and makes no checks.
 */
package chat.adapter.listeners;

import app.chat.bubble.Bubble;

import com.soltarex.somo.feature.chat.ui.adapter.ConversationAdapter;
import com.soltarex.somo.feature.chat.ui.selection.ChatMessageSelectionState;

import kotlin.jvm.functions.Function0;

import kotlin.Unit;

public final class ConversationItemAction2 implements Function0 {
    public final int kind;
    public final ConversationAdapter adapter;
    public final Bubble item;

    public ConversationItemAction2(ConversationAdapter adapter, Bubble item, int kind) {
        this.kind = kind;
        this.adapter = adapter;
        this.item = item;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        Bubble item = this.item;
        ConversationAdapter adapter = this.adapter;
        switch (this.kind) {
            case 0:
                ChatMessageSelectionState selectionState = adapter.getSelectionState();
                if (!selectionState.getConfirming() && !selectionState.getSubmitting() && adapter.canSelectCell(item.getId())) {
                    adapter.getOnRequestDelete().invoke(item.getId());
                }
                return Unit.INSTANCE;
            // The long-press menu builds this with kind 1, so its delete skips the selection
            // checks that kind 0 makes.
            default:
                adapter.requestBubbleDelete(item.getId());
                return Unit.INSTANCE;
        }
    }
}
