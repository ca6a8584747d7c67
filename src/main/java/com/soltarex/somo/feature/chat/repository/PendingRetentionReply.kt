/*
 * Bundles a retention reply context with an optional MessageStore; either value can be null only
 * for the store.
 */
package com.soltarex.somo.feature.chat.repository

import com.soltarex.somo.feature.chat.retention.RetentionReplyContext
import database.MessageStore

data class PendingRetentionReply(
    val context: RetentionReplyContext,
    val dao: MessageStore?,
)
