/*
 * Routes taps from chat cards to the adapter's callbacks, choosing one of three paths by kind.
 * Kind 0 sends a mindfulness card id and payload to onPeldeZaTap. Kind 1 sends a white-noise card
 * id and payload to onSuggestionTap. Any other kind looks up the tapped row and forwards it to the
 * adapter's media callback. Every path does nothing while the adapter's selection state is active,
 * and every path returns Unit.
 */
package chat.adapter.listeners;

import app.chat.bubble.PeldeZaItem2;
import app.chat3.ChatCardActionHandler;

import com.soltarex.somo.basework.common.PeldeZaItem;
import com.soltarex.somo.basework.common.media.DispatchingCallback;
import com.soltarex.somo.feature.chat.chatentry.viewholder.PeldeZaViewHolder;
import com.soltarex.somo.feature.chat.ui.adapter.ConversationAdapter;
import com.soltarex.somo.feature.chat.whitenoise.WhiteNoiseChatCardPayload;
import com.soltarex.somo.feature.mindfulness.domain.model.MindfulnessPracticeComponentPayload;

import kotlin.jvm.functions.Function2;

import kotlin.Unit;

import kotlin.collections.CollectionsKt;

public final class ConversationCallbacks implements Function2 {
    /**
     * Chooses the branch in invoke; the caller must pass arguments whose types match that branch,
     * or the casts throw ClassCastException.
     */
    public final int kind;
    public final ConversationAdapter adapter;

    public ConversationCallbacks(ConversationAdapter conversationAdapter, int kind) {
        this.kind = kind;
        this.adapter = conversationAdapter;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object first, Object second) {
        int kind = this.kind;
        Unit unit = Unit.INSTANCE;
        ConversationAdapter conversationAdapter = this.adapter;
        switch (kind) {
            case 0:
                String cardId = (String) first;
                MindfulnessPracticeComponentPayload payload = (MindfulnessPracticeComponentPayload) second;
                if (!conversationAdapter.selectionState.active) {
                    // The mindfulness payload goes to the handler held in onPeldeZaTap.
                    ChatCardActionHandler mindfulnessHandler = conversationAdapter.onPeldeZaTap;
                    if (mindfulnessHandler != null) {
                        mindfulnessHandler.invoke(cardId, payload);
                    }
                }
                return unit;
            case 1:
                String whiteNoiseCardId = (String) first;
                WhiteNoiseChatCardPayload whiteNoisePayload = (WhiteNoiseChatCardPayload) second;
                if (!conversationAdapter.selectionState.active) {
                    ChatCardActionHandler whiteNoiseHandler = conversationAdapter.onSuggestionTap;
                    if (whiteNoiseHandler != null) {
                        whiteNoiseHandler.invoke(whiteNoiseCardId, whiteNoisePayload);
                    }
                }
                return unit;
            default:
                PeldeZaItem peldeZaItem = (PeldeZaItem) first;
                PeldeZaViewHolder holder = (PeldeZaViewHolder) second;
                if (!conversationAdapter.selectionState.active) {
                    // getOrNull yields null for any position outside the current list, including
                    // -1 from a holder that is no longer bound, so a stale holder dispatches
                    // nothing.
                    Object orNull = CollectionsKt.getOrNull(conversationAdapter.getCurrentList(), holder.getBindingAdapterPosition());
                    // Only PeldeZaItem2 rows carry the cellId the media callback needs; any other
                    // row type ends the tap here.
                    PeldeZaItem2 peldeZaCell = orNull instanceof PeldeZaItem2 ? (PeldeZaItem2) orNull : null;
                    if (peldeZaCell != null) {
                        String cellId = peldeZaCell.cellId;
                        // A row without a cellId, or an adapter with no mediaCallback, drops the
                        // tap silently.
                        if (cellId != null) {
                            DispatchingCallback dispatchingCallback = conversationAdapter.mediaCallback;
                            if (dispatchingCallback != null) {
                                dispatchingCallback.invoke(cellId, peldeZaItem, holder);
                            }
                        }
                    }
                }
                return unit;
        }
    }
}
