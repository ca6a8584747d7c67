/*
 * Suspending wrapper that asks the view model's card fetcher for cards at the given time.
 */
package app.chat.coroutines

import com.soltarex.somo.feature.chat.viewmodel.ConversationViewModel

class FetchImageCardsJob(
    private val viewModel: ConversationViewModel,
    private val time: Long
) {
    suspend operator fun invoke() { viewModel.cardFetcher.fetchCards(time) }
}
