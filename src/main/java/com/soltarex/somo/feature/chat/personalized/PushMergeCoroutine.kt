/*
 * Checks the push session, then writes the plan's changed messages, deleted client ids and the
 * given messages to the store in one updateWithdraw call.
 */
package com.soltarex.somo.feature.chat.personalized

import app.db.insert.MessageDao
import app.chat.model.ChatMessage

internal suspend fun pushMergeCoroutine(store: MessageDao, plan: MergePlan, messages: ArrayList<ChatMessage>, session: WidgetRefreshScheduler, sessionKey: String, sessionToken: String, onChanged: () -> Unit) {
    // When isSessionValid rejects the key and token, the store is not touched.
    if (!session.isSessionValid(sessionKey, sessionToken, onChanged)) { throw IllegalStateException("Push session changed") }
    // A false store result becomes PushMergeRetry, distinct from the session error.
    if (!store.updateWithdraw(plan.changed.map { it.toMessageEntity() }, plan.deletedClientIds, messages.map { it.toMessageEntity() })) { throw PersonalizedPushMessageStore.PushMergeRetry() }
}
