/*
 * Holds every argument for one recoverOnboardingByFetch call in fields until the caller runs
 * invoke. The repository receives the values in constructor order, so a field that is added or
 * moved must change in both places together.
 */
package com.soltarex.somo.feature.chat.repository

import com.soltarex.somo.feature.chat.retention.RetentionReplyContext

/**
 * 透传全部参数调用 [ChatRepositoryImpl.recoverOnboardingByFetch]。
 */
internal class RecoverOnboardingCoroutine(
    private val repository: ChatRepositoryImpl,
    private val conversationId: String,
    private val recoveredRef: kotlin.jvm.internal.y_2,
    private val clientMsgId: String,
    private val replay: Boolean,
    private val attemptRef: kotlin.jvm.internal.d0_2,
    private val outcomeRef: kotlin.jvm.internal.d0_2,
    private val token: String,
    private val startedAtMs: Long,
    private val account: String,
    private val authorization: String,
    private val request: String,
    private val questionId: String,
    private val answer: String,
    private val retentionContext: RetentionReplyContext,
    private val stateKey: String,
    private val docId: String,
) {
    suspend operator fun invoke() {
        // All 16 values pass by position. Swapping two String fields such as account and
        // authorization would still compile but would send each value to the wrong parameter.
        repository.recoverOnboardingByFetch(
            conversationId,
            recoveredRef,
            clientMsgId,
            replay,
            attemptRef,
            outcomeRef,
            token,
            startedAtMs,
            account,
            authorization,
            request,
            questionId,
            answer,
            retentionContext,
            stateKey,
            docId,
        )
    }
}
