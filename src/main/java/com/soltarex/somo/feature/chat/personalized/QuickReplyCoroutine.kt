/*
 * Runs two suspend flows for personalized chat. quickReplyCoroutine handles a chosen quick-reply
 * item. It checks whether the message is acknowledged and may deliver a pending greeting on the IO
 * dispatcher. It then posts the item text and saves retention state, checking before and after
 * each suspending step that the signed-in user is still userId. clickCoroutine waits for an
 * optional job and then passes a push link click to the manager. On any failure it removes the
 * cancelled operation, then rethrows a cancellation or maps the error to a result.
 */
package com.soltarex.somo.feature.chat.personalized

import android.util.Log

import com.soltarex.somo.basework.common.PeldeZaItem
import com.soltarex.somo.feature.chat.repository.ChatRepositoryImpl
import com.soltarex.somo.feature.chat.viewmodel.ConversationViewModel
import com.soltarex.somo.feature.push.personalized.PersonalizedPushLink

import coroutine.IdSequence
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.withContext
import util.saveRetentionState

internal suspend fun quickReplyCoroutine(userId: String, model: ConversationViewModel, conversationKey: String, greet: Boolean, item: PeldeZaItem, payload: String?, extra: String?) {
    val repository = model.chatRepository as ChatRepositoryImpl
    if (userId != repository.sessionManager.userId) {
        return
    }
    val acknowledged = try {
        model.isMessageAcknowledged(userId, conversationKey)
    } catch (error: kotlinx.coroutines.CancellationException) {
        throw error
    } catch (error: Exception) {
        Log.w("ConversationViewModel", "OB answer could not persist its pending greeting", error)
        false
    }
    // The session could have changed during the suspending check above.
    if (userId != repository.sessionManager.userId) {
        return
    }
    if (acknowledged && greet) {
        val contextProvider = model.contextProvider
        withContext(Dispatchers.IO) {
            contextProvider.deliverPendingGreeting(userId, conversationKey)
        }
    }
    // The session may have switched while the greeting was handled.
    if (userId == repository.sessionManager.userId) {
        ConversationViewModel.postUserIdUpdate(model, userId, item.text)
        model.chatRepository.saveRetentionState(item.text, userId, payload, IdSequence.nextId(), source = extra, optionId = item.optionId)
    }
}

internal suspend fun clickCoroutine(deferred: Job?, manager: PersonalizedPushClickManager, link: PersonalizedPushLink, identity: PushIdentity, caseId: String, conversationKey: String, flag: Boolean): PersonalizedResult {
    val accountId = identity.accountId
    return try {
        // Waits for pending work before the click is handled.
        deferred?.join()
        manager.handleClick(link, identity, caseId, conversationKey, flag)
    } catch (error: kotlinx.coroutines.CancellationException) {
        // Removal runs for both cancellation and errors, before the exception is rethrown or
        // mapped.
        manager.removeCancelledOperation(accountId, link.messageId, conversationKey)
        throw error
    } catch (error: Exception) {
        manager.removeCancelledOperation(accountId, link.messageId, conversationKey)
        if (manager.isSessionCurrent(identity)) FailedResult(false) else FollowupResult
    }
}
