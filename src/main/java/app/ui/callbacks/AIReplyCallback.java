/*
 * Bundles four small lambdas for an AI reply view holder into one Function0, with kind choosing
 * which holder state to read or which holder callback to run.
 */
package app.ui.callbacks;

import kotlin.Unit;

import com.soltarex.somo.feature.chat.ui.adapter.viewholder.AIReplyViewHolder;

import kotlin.jvm.functions.Function0;

public final class AIReplyCallback implements Function0 {
    public final int kind;
    public final AIReplyViewHolder holder;

    public AIReplyCallback(AIReplyViewHolder holder, int kind) {
        this.kind = kind;
        this.holder = holder;
    }

    @Override
    public final Object invoke() {
        // Kind 0 is true only when the holder is not selected, sessionId returns false and a
        // content key exists; kind 1 returns the message text; kind 2 passes a non-null key to the
        // callback and returns Unit; any other kind is true only for a non-null key that
        // keyPredicate accepts, so a null key gives false without calling it.
        switch (kind) {
            case 0: {
                AIReplyViewHolder holder = this.holder;
                return !holder.isSelected && !((Boolean) holder.sessionId.invoke()).booleanValue() && holder.contentKey != null;
            }
            case 1: {
                AIReplyViewHolder holder = this.holder;
                return holder.messageText;
            }
            case 2: {
                AIReplyViewHolder holder = this.holder;
                String id = holder.contentKey;
                if (id != null) holder.callback.invoke(id);
                return Unit.INSTANCE;
            }
            default: {
                AIReplyViewHolder holder = this.holder;
                String id = holder.contentKey;
                return id != null && ((Boolean) holder.keyPredicate.invoke(id)).booleanValue();
            }
        }
    }
}
