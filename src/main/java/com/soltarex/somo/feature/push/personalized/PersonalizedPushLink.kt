/*
 * Parsed personalized push link. messageType defaults to 1, the only value the parser accepts or
 * writes.
 */
package com.soltarex.somo.feature.push.personalized

import androidx.annotation.Keep

@Keep
data class PersonalizedPushLink(
    val pushId: String,
    val userId: String,
    val messageId: String,
    val aiReply: String,
    val messageType: Int = 1,
)
