/*
 * Pairs an optional visible message id with an optional MessageStore.
 */
package com.soltarex.somo.feature.chat.repository

import database.MessageStore

data class PendingDailyReply(
    val visibleMessageId: String?,
    val dao: MessageStore?,
)
