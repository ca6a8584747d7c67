/*
 * Bundles message entities with a history flag and a set of created client message IDs.
 */
package app.chat.onboarding

import com.soltarex.somo.feature.chat.data.local.entity.MessageEntity

data class Batch(
    val messages: List<MessageEntity>,
    val history: Boolean,
    val createdClientMsgIds: Set<String>,
)
