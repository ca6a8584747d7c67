/*
 * Immutable record of one account's pending nickname request, with defaulted retry time, attempt
 * count, change flag and optional saved values.
 */
package com.soltarex.somo.feature.login.data.repository

import androidx.annotation.Keep

/**
 * Keeps code shrinking from removing or renaming this class.
 */
@Keep
data class PendingNicknameRequest(
    val accountId: String,
    val requestId: String,
    val nickname: String,
    val savedNickname: String? = null,
    val nextRetryAtMs: Long = 0L,
    val attempts: Int = 0,
    val profileChanged: Boolean = false,
    val localNicknameBaseline: String? = null,
)
