/*
 * Persisted record of a pending personalized push with its retry count, status and confirmation
 * flag.
 */
package com.soltarex.somo.feature.chat.personalized

import androidx.annotation.Keep
import com.soltarex.somo.feature.push.personalized.PersonalizedPushLink

@Keep
data class PendingPersonalizedPush(
    val link: PersonalizedPushLink,
    val scope: String,
    val clientMsgId: String,
    val clientSeqId: Long,
    val sessionFingerprint: String,
    val attempts: Int = 0,
    val status: String = ACTIVE,
    val confirmed: Boolean = false,
    val operationId: String? = null
) {
    /**
     * Joins scope, userId and pushId with no separator; the pending store treats equal keys as the
     * same request.
     */
    val key: String get() = "$scope${link.userId}${link.pushId}"

    companion object {
        const val ACTIVE = "ACTIVE"
        const val STOPPED = "STOPPED"
        const val COMPLETE = "COMPLETE"
    }
}
