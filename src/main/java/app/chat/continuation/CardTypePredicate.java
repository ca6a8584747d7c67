/*
 * Supplies shared predicate instances that report, as a boxed Boolean, whether an item is a
 * MindfulnessComponentItem.
 */
package app.chat.continuation;

import kotlin.jvm.functions.Function1;

import app.chat.bubble.MindfulnessComponentItem;

public final class CardTypePredicate implements Function1 {
    /**
     * The three shared instances differ only in kind.
     */
    public static final CardTypePredicate CARD_FILTER_0;
    public static final CardTypePredicate CARD_FILTER_1;
    public static final CardTypePredicate CARD_FILTER_2;
    public final int kind;

    static {
        CARD_FILTER_0 = new CardTypePredicate(0);
        CARD_FILTER_1 = new CardTypePredicate(1);
        CARD_FILTER_2 = new CardTypePredicate(2);
    }

    public CardTypePredicate(int kind) {
        this.kind = kind;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object item) {
        // The test runs once before the switch. Every kind, including any value above 2, returns
        // this same result, and a null item gives false.
        boolean isMindfulness = item instanceof MindfulnessComponentItem;
        switch (this.kind) {
            case 0:
                return Boolean.valueOf(isMindfulness);
            case 1:
                return Boolean.valueOf(isMindfulness);
            default:
                return Boolean.valueOf(isMindfulness);
        }
    }
}
