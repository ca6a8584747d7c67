/*
 * Runs one repository job picked by an integer index. The jobs are three long-lived flow
 * collections, clearing the request deduper, syncing withdrawn messages, a weather lookup, or
 * emitting an image-failure event.
 */
package com.soltarex.somo.feature.chat.repository

// Runs the coroutine body selected by stateIndex; indices 0-2 collect their flow and never return.
suspend fun runRepositoryTask(repository: ChatRepositoryImpl, stateIndex: Int): Any? {
    return when (stateIndex) {
        // Each collector gets the same index that selected its branch.
        0 -> repository.onboardingManager.events.collect(RepositoryFlowCollector(repository, 0))
        1 -> repository.timeProvider.events.collect(RepositoryFlowCollector(repository, 1))
        2 -> repository.chatDataSource.events.collect(RepositoryFlowCollector(repository, 2))
        3 -> {
            repository.requestDeduper.clearAll()
            Unit
        }
        // Both indices run the same sync.
        4, 5 -> {
            repository.syncWithdrawMessages()
            Unit
        }
        // This is the only branch that returns its call's result instead of Unit.
        6 -> repository.locationService.getOrFetchWeatherDescription(1200L)
        else -> {
            repository.emitEvent(repository.uiEvents, "image_generation_failed")
            Unit
        }
    }
}
