/*
 * Refreshes the image cell for each CardsDidUpdate event from the card fetcher; other event types
 * are ignored.
 */
package app.chat.coroutines

import app.history.event.CardEvent
import com.soltarex.somo.feature.chat.viewmodel.ConversationViewModel

internal suspend fun ConversationViewModel.observeCardEvents() {
    cardFetcher.updates.collect { event ->
        if (event is CardEvent.CardsDidUpdate) {
            updateImageCell(event.cardId, event.cards)
        }
    }
}
