package app.chat.continuation

import com.soltarex.somo.feature.chat.retention.RetentionGreetingContent

/** 延迟挽留所需的请求、账号与内容。 */
internal data class DeferredRetentionEntry(
    val request: com.facebook.cache.disk.b,
    val accountId: String,
    val content: RetentionGreetingContent,
)
