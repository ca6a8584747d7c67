package app.cards

/**
 * What SomoCardManager.cardUpdateFlow carries: CardsDidUpdate with the rows of a card, or
 * CardDidSaveEvent after a new row was saved.
 */
abstract class CardEvent
