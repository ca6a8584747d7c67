/*
 * An immutable event whose equality, hash and string form all depend only on cardId.
 */
package app.cards;

/**
 * Event carrying the id of a card that has been saved.
 */
public final class CardDidSaveEvent extends CardEvent {
    public final long cardId;

    public CardDidSaveEvent(long cardId) {
        super();
        this.cardId = cardId;
    }

    @Override
    public final String toString() {
        return "CardDidSave(cardId=" + this.cardId + ")";
    }

    @Override
    public final int hashCode() {
        // Long.hashCode folds the high and low 32 bits together, so two events with equal ids hash
        // alike, matching equals.
        return Long.hashCode(this.cardId);
    }

    @Override
    public final boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if (!(other instanceof CardDidSaveEvent)) {
            return false;
        }
        return cardId == ((CardDidSaveEvent) other).cardId;
    }
}
