/*
 * Holds a request value, a greeting's content and its day, which are fixed once built, alongside a
 * replaceable message and three mutable progress flags for queries consumed, reply started and
 * acknowledged.
 */
package com.soltarex.somo.feature.chat.retention

import app.chat.model.ChatMessage

internal data class RetentionGreetingEntry(val request: com.facebook.cache.disk.b, val content: RetentionGreetingContent, var message: ChatMessage, var queriesConsumed: Boolean, var replyStarted: Boolean, var acknowledged: Boolean, val day: String) {
    override fun toString(): String =
        "Entry(request=$request, content=$content, message=$message, queriesConsumed=$queriesConsumed, replyStarted=$replyStarted, acknowledged=$acknowledged, day=$day)"
}
