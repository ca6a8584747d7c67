package com.soltarex.somo.feature.chat.repository

/**
 * 未知态 onboarding 的恢复记录。
 */
data class UnknownOnboardingRecovery(
    val account: String,
    val authorization: String,
    val clientMsgId: String,
    val request: String,
    val result: kotlinx.coroutines.Deferred<*>,
)
