package com.soltarex.somo

import com.soltarex.somo.feature.chat.personalized.PersonalizedPushClickManager
import messagestate.MessageSendState

// Kind 16 of UiCallbackDispatcher: no file in the tree constructs it (see UiCallbackDispatcher.kt). Its body stands here verbatim,
// out of the build (uncalled).
private object UiCallbackDispatcherKind16 {
    fun invoke(caseIndex: Int, receiver: Any?, p: Any?): Any? = when (caseIndex) {
        16 -> {
            val states = p as List<MessageSendState>
            val manager = receiver as PersonalizedPushClickManager
            val currentUserId = manager.sessionManager.getUserId()
            // Only the current user's message ids count as pending.
            val pendingClientMsgIds = states.filter { it.userId == currentUserId }.mapNotNull { it.clientMsgId }.toSet()
            synchronized(manager.cancelLock) {
                // This keeps only the current user's operations whose ids are not pending. Other
                // users' entries are dropped.
                manager.pendingOperations.value = manager.pendingOperations.value.filter {
                    it.userId == currentUserId && it.clientMsgId !in pendingClientMsgIds
                }
                // The keys removed are exactly those the filter above discards. Both updates
                // happen under cancelLock so the two collections stay in step.
                manager.inFlightJobs.keys.removeAll { key ->
                    !(key.first == currentUserId && key.second !in pendingClientMsgIds)
                }
            }
            Unit
        }
        else -> Unit
    }
}
