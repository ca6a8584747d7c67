package com.soltarex.somo.feature.chat.retention

import androidx.annotation.Keep
import app.chat.model.ChatMessage
import app.chat.model.ContentType
import app.chat.model.SendStatus

class RetentionGreetingStore internal constructor() {
    @Keep
    internal data class CachedFile(
        val greetings: List<CachedGreeting>,
        val replies: List<CachedReply>
    )

    @Keep
    internal data class CachedGreeting(
        val accountId: String,
        val touchId: String,
        val day: String,
        val text: String?,
        val writing: String?,
        val visibleMessageId: String?,
        val conversationId: Long?,
        val quickQueries: List<String>?,
        val clientMsgId: String,
        val clientSeqId: Long,
        val insertTime: Long,
        val queriesConsumed: Boolean,
        val acknowledged: Boolean
    ) {
        companion object

        fun toSnapshot(): RetentionGreetingSnapshot {
            // Throws IllegalArgumentException if accountId, touchId or clientMsgId is blank; day
            // and text are not checked.
            require(!accountId.isBlank() && !touchId.isBlank() && !clientMsgId.isBlank())
            // content.available is always true. A null or blank visibleMessageId gives a null
            // serverMsgId, while content keeps the raw value. createdTime and updatedTime both
            // take insertTime.
            return RetentionGreetingSnapshot(
                accountId = accountId,
                touchId = touchId,
                day = day,
                content = RetentionGreetingContent(
                    available = true,
                    text = text,
                    writing = writing,
                    visibleMessageId = visibleMessageId,
                    conversationId = conversationId,
                    quickQueries = quickQueries
                ),
                message = ChatMessage(
                    clientMsgId = clientMsgId,
                    clientSeqId = clientSeqId,
                    serverMsgId = visibleMessageId?.takeIf { it.isNotBlank() },
                    caid = accountId,
                    status = SendStatus.COMPLETED,
                    contentType = ContentType.TEXT,
                    createdTime = insertTime,
                    updatedTime = insertTime,
                    extra = "",
                    streaming = false,
                    text = text
                ),
                queriesConsumed = queriesConsumed,
                acknowledged = acknowledged
            )
        }
    }

    @Keep
    internal data class CachedReply(
        val accountId: String,
        val clientMsgId: String,
        val touchId: String?,
        val visibleMessageId: String?,
        val conversationId: Long?,
        val greeting: CachedGreeting?
    ) {
        companion object

        fun toContext(): RetentionReplyContext {
            // Throws if accountId or clientMsgId is blank; touchId may be null.
            require(!accountId.isBlank() && !clientMsgId.isBlank())
            // A nested greeting is rebuilt through toSnapshot, so its own blank-field check can
            // throw here; only its message is kept.
            return RetentionReplyContext(
                accountId = accountId,
                visibleMessageId = visibleMessageId,
                conversationId = conversationId,
                retentionGreeting = greeting?.toSnapshot()?.message,
                touchId = touchId
            )
        }
    }
}
