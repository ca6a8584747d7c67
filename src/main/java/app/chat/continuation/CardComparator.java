/*
 * Orders bubbles, cards or chat messages by one field, with the kind given at construction
 * choosing both the element type and the field.
 */
package app.chat.continuation;

import com.soltarex.somo.feature.history.data.local.SomoCard;

import java.util.Comparator;

import app.chat.bubble.Bubble;
import app.chat.model.ChatMessage;

public final class CardComparator implements Comparator {
    public final int kind;

    public CardComparator(int i) {
        this.kind = i;
    }

    @Override // java.util.Comparator
    public final int compare(Object obj, Object obj2) {
        // Kind 0 compares Bubble expireAt, and kind 2 or any other value compares ChatMessage
        // clientSeqId. Each result is whatever z2.j.b returns, and an element of the wrong type
        // for the kind throws ClassCastException.
        switch (this.kind) {
            case 0:
                return z2.j.b(((Bubble) obj).getExpireAt(), ((Bubble) obj2).getExpireAt());
            case 1:
                // Descending by isTry.
                return z2.j.b(((SomoCard) obj2).isTry(), ((SomoCard) obj).isTry());
            case 2:
                return z2.j.b(((ChatMessage) obj).clientSeqId, ((ChatMessage) obj2).clientSeqId);
            default:
                return z2.j.b(((ChatMessage) obj).clientSeqId, ((ChatMessage) obj2).clientSeqId);
        }
    }
}
