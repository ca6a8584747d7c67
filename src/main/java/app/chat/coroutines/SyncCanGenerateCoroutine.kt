/*
 * Copies each can-generate value from the repository into workflowService.canGenerate for as long
 * as collection runs.
 */
package app.chat.coroutines

import com.soltarex.somo.feature.chat.viewmodel.ConversationViewModel

internal suspend fun ConversationViewModel.syncCanGenerateToWorkflowService() {
    chatRepository.observeCanGenerate().collect { canGen ->
        workflowService.canGenerate.value = canGen
    }
}
