package app.chat.coroutines

import com.soltarex.somo.feature.chat.viewmodel.ConversationViewModel
import kotlinx.coroutines.flow.first

/**
 * Waits for the first value of the sync-ready flow, then starts image generation.
 */
internal suspend fun ConversationViewModel.triggerImageGenerationWhenReady(content: String) {
    // Suspends until ready emits once. The emitted value is ignored.
    syncStatus.ready.first()
    triggerImageGeneration(content)
}
