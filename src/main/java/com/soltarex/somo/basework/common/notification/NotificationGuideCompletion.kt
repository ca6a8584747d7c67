/*
 * Records one completed session for a user, with its timestamp and time zone ID.
 */
package com.soltarex.somo.basework.common.notification

import androidx.annotation.Keep

@Keep
data class NotificationGuideCompletion(
    val userId: String,
    val sessionId: String,
    val atMillis: Long,
    val timeZoneId: String
)
