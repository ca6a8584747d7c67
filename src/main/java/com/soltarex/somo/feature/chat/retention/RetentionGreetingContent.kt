/*
 * Holds one greeting's display data: an availability flag plus optional text, ids and quick
 * queries.
 */
package com.soltarex.somo.feature.chat.retention

data class RetentionGreetingContent internal constructor(
    val available: Boolean,
    val text: String?,
    val writing: String?,
    val visibleMessageId: String?,
    val conversationId: Long?,
    val quickQueries: List<String>?
)
