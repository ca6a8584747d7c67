/*
 * Keeps the retention greetings for one account and merges them into the loaded chat bubbles.
 * takeReplyContext marks the active greeting's quick queries consumed, and mergeMessages reads
 * that flag before showing a quick-query bubble. The id sets decide which loaded bubbles
 * mergeMessages hides. When the account changes, obtainDiskCache calls reset first.
 */
package com.soltarex.somo.feature.chat.retention

import app.chat.bubble.Bubble
import app.chat.bubble.ChatUpdateReason
import bubble.QuickQueryBubble
import com.soltarex.somo.basework.common.PeldeZaItem
import mapper.MessageMapper
import java.util.UUID

class RetentionPlanner {
    /**
     * While this is non-null, mergeMessages takes the branch that hides every loaded quick-query
     * bubble.
     */
    var cachedGreeting: RetentionGreetingEntry? = null
    val cachedGreetings = mutableListOf<RetentionGreetingEntry>()
    val consumedIds = mutableSetOf<String>()
    val repliedIds = mutableSetOf<String>()
    val staleIds = mutableSetOf<String>()
    val dismissedIds = mutableSetOf<String>()
    /**
     * Keyed by the anchorKey given to takeReplyContext.
     */
    val replyContexts = mutableMapOf<String, RetentionGreetingEntry>()
    var diskCache: com.facebook.cache.disk.b? = null

    /**
     * Throws IllegalArgumentException on a blank argument. Returns the stored object when its b
     * and c equal userId and day, otherwise builds and stores a new one.
     */
    fun obtainDiskCache(userId: String, day: String): com.facebook.cache.disk.b {
        require(!userId.isBlank() && !day.isBlank())
        val existing = diskCache
        // A different account invalidates everything tracked so far.
        if (existing?.b != null && existing.b != userId) {
            // reset also nulls diskCache, so the reuse check below falls through.
            reset()
        }
        diskCache?.let { current ->
            if (current.b == userId && current.c == day) return current
        }
        UUID.randomUUID().toString()
        return com.facebook.cache.disk.b(userId, day, 1).also {
            diskCache = it
        }
    }

    fun hasActiveGreeting(): Boolean = cachedGreeting != null

    fun reset() {
        diskCache = null
        cachedGreeting = null
        cachedGreetings.clear()
        consumedIds.clear()
        dismissedIds.clear()
        replyContexts.clear()
    }

    /**
     * Returns null when there is no active greeting or it belongs to another account. Otherwise it
     * flags the greeting, so the next mergeMessages shows no quick-query bubble for it.
     */
    fun takeReplyContext(userId: String, anchorKey: String): RetentionReplyContext? {
        val greeting = cachedGreeting?.takeIf { it.user.accountId == userId }
            ?: return null
        val greetingContent = greeting.content
        greeting.replyStarted = true
        greeting.queriesConsumed = true
        replyContexts[anchorKey] = greeting
        // An acknowledged greeting or a blank id gives null.
        val visibleMessage = if (            greeting.acknowledged
            || greetingContent.visibleMessageId.orEmpty().isBlank()
        ) {
            null
        } else {
            greetingContent.visibleMessageId
        }
        // Acknowledged greetings or blank text give no greetingMessage.
        val greetingMessage = greeting.message.takeIf {
            !greeting.acknowledged
                    && it.text.orEmpty().isNotBlank()
        }
        return RetentionReplyContext(
            accountId = userId,
            visibleMessageId = visibleMessage,
            conversationId = greetingContent.conversationId,
            greetingMessage = greetingMessage,
            touchId = greeting.user.touchId
        )
    }

    fun mergeMessages(loadedMessages: List<Bubble>): List<Bubble> {
        val greeting = cachedGreeting
        // With no active greeting, the id sets hide bubbles only where no cached greeting claims
        // them.
        if (greeting == null) {
            val visibleGreetings = cachedGreetings
                .map { it.message.clientMsgId }
                .toSet()
            val visibleGreetingMessageIds = cachedGreetings
                .mapNotNull { it.message.messageId }
                .toSet()
            // Drops quick-query bubbles anchored to replied ids, replied-source bubbles unless a
            // cached greeting has that clientMsgId, and stale-source bubbles unless a cached
            // greeting has that messageId.
            val filtered = loadedMessages.filterNot { message ->
                (message is QuickQueryBubble
                        && message.anchorClientMsgId in repliedIds)
                        || (message.sourceMessageId in repliedIds
                        && message.sourceMessageId !in visibleGreetings)
                        || (message.sourceBubble?.messageId in staleIds
                        && message.sourceBubble?.messageId !in visibleGreetingMessageIds)
            }
            // A cached greeting is mapped again only if no remaining bubble stands for it: cached
            // clientMsgId "c1" plus a loaded bubble with sourceMessageId "c1" means it is skipped.
            return cachedGreetings
                .filter { cached ->
                    filtered.none { message ->
                        message.sourceMessageId == cached.message.clientMsgId
                                || cached.message.messageId != null
                                && message.sourceBubble?.messageId == cached.message.messageId
                    }
                }
                .flatMap { MessageMapper.toBubbles(it.message, false, ChatUpdateReason.STATE_UPDATE) }
                .plus(filtered)
        }
        // With an active greeting, loaded quick-query bubbles and replied, dismissed or stale ones
        // are all dropped, and every greeting is mapped afresh.
        val visibleGreetings = cachedGreetings + greeting
        val filtered = loadedMessages.filterNot { message ->
            message is QuickQueryBubble
                    || message.sourceMessageId in repliedIds
                    || message.sourceMessageId in dismissedIds
                    || message.sourceBubble?.messageId in staleIds
        }
        val cachedBubbles = visibleGreetings
            .flatMap { MessageMapper.toBubbles(it.message, false, ChatUpdateReason.STATE_UPDATE) }
        // Raw quick queries become one bubble anchored to the greeting's clientMsgId, unless they
        // are consumed or yield no items.
        val queryBubbles = greeting.content.quickQueries
            .orEmpty()
            .let(PeldeZaItem.Companion::fromRawTexts)
            .takeIf { !greeting.queriesConsumed && it.isNotEmpty() }
            ?.let {
                listOf(
                    QuickQueryBubble(
                        items = it,
                        anchorBubbleId = 0,
                        anchorClientMsgId = greeting.message.clientMsgId,
                        updateReason = ChatUpdateReason.STATE_UPDATE
                    )
                )
            }
            .orEmpty()
        // Quick queries come first, then the greeting bubbles, then the remaining loaded bubbles.
        return queryBubbles + cachedBubbles + filtered
    }
}
