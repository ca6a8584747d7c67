package app.chat.coroutines

import com.soltarex.somo.feature.chat.viewmodel.ConversationViewModel
import kotlinx.coroutines.flow.distinctUntilChanged

/**
 * Watches the stored message count: a rise calls handleNewMessagesDetected(),
 * a drop calls refreshMessages().
 */
internal suspend fun ConversationViewModel.observeMessageCount() {
    // distinctUntilChanged drops repeated counts, so an equal count never reaches the when.
    chatRepository.observeMessageCount()
        .distinctUntilChanged()
        .collect { count ->
            val prev = loadedWindowSize
            // Updated before either handler runs. The next emission compares against this count.
            loadedWindowSize = count
            when {
                count > prev -> handleNewMessagesDetected()
                count < prev -> refreshMessages()
            }
        }
}
