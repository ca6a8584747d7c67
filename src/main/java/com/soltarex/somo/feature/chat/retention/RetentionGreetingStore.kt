/*
 * Keeps each account's greeting snapshot for the current day and a set of pending reply contexts.
 * Both are loaded from one JSON file in the no-backup files directory when the store is built, and
 * the whole file is rewritten after each change. Public methods lock on the store instance.
 * currentSnapshot and evictStale drop a snapshot whose day is not today. markReplied consumes a
 * pending reply, marks the matching snapshot acknowledged and announces the acknowledgement on
 * replyFlow.
 */
package com.soltarex.somo.feature.chat.retention

import android.content.Context
import androidx.annotation.Keep
import app.chat.model.ChatMessage
import app.chat.model.ContentType
import app.chat.model.SendStatus
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import com.google.gson.Gson
import com.google.gson.JsonElement
import com.soltarex.somo.basework.common.SessionManager
import com.soltarex.somo.basework.common.utils.SomoLog
import java.io.File
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow

/** Persists the day's retention greeting per account and the pending reply contexts. */
class RetentionGreetingStore(
    context: Context,
    private val sessionManager: SessionManager
) {
    @Keep
    internal data class CachedFile(
        val greetings: List<CachedGreeting>,
        val replies: List<CachedReply>
    )

    /**
     * Flattened form of a snapshot, storing the message's ids and timestamp next to the content
     * fields.
     */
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

        /**
         * Throws IllegalArgumentException on blank ids, which is how loading rejects a bad file.
         * The rebuilt message is always COMPLETED text with all three times set to insertTime, and
         * its messageId is null when visibleMessageId is blank.
         */
        fun toSnapshot(): RetentionGreetingSnapshot {
            require(!accountId.isBlank() && !touchId.isBlank() && !clientMsgId.isBlank())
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
                    messageId = visibleMessageId?.takeIf { it.isNotBlank() },
                    userId = accountId,
                    state = SendStatus.COMPLETED,
                    messageType = ContentType.TEXT,
                    createdTime = insertTime,
                    updatedTime = insertTime,
                    insertTime = insertTime,
                    query = "",
                    protocolExtra = "",
                    replies = text
                ),
                queriesConsumed = queriesConsumed,
                acknowledged = acknowledged
            )
        }
    }

    /**
     * A pending reply, keyed in memory by account and client message id, optionally holding the
     * greeting it answers.
     */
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

        /**
         * The nested greeting goes through toSnapshot, so a greeting with blank ids makes the
         * whole reply fail.
         */
        fun toContext(): RetentionReplyContext {
            require(!accountId.isBlank() && !clientMsgId.isBlank())
            return RetentionReplyContext(
                accountId = accountId,
                visibleMessageId = visibleMessageId,
                conversationId = conversationId,
                greetingMessage = greeting?.toSnapshot()?.message,
                touchId = touchId
            )
        }
    }

    private val file = File(context.noBackupFilesDir, "retention-greetings-v1.json")
    private val gson = Gson()
    /**
     * Must come after file and gson, because property initializers run in order and cachedFile()
     * reads both.
     */
    private val cachedFile = this.cachedFile()
    /**
     * If two greetings share an account id, the later one wins.
     */
    private val snapshotsByAccount: LinkedHashMap<String, RetentionGreetingSnapshot> =
        cachedFile.greetings.map { it.toSnapshot() }
            .associateByTo(LinkedHashMap()) { it.accountId }
    private val repliesByKey: LinkedHashMap<String, CachedReply> =
        cachedFile.replies.associateByTo(LinkedHashMap()) { replyKey(it.accountId, it.clientMsgId) }
    /**
     * Emissions with no collector are dropped. With collectors, up to 16 can wait before tryEmit
     * returns false and the value is lost.
     */
    private val replyChannel = MutableSharedFlow<RetentionGreetingAcknowledgement>(extraBufferCapacity = 16)
    val replyFlow = replyChannel.asSharedFlow()
    private fun cachedFile(): CachedFile {
        if (!file.exists()) return CachedFile(emptyList(), emptyList())
        // Any read, parse or validation failure yields an empty store instead of an exception.
        return runCatching {
            gson.fromJson(file.readText(), JsonElement::class.java)
                .let {
                    // A top-level array is read as a greeting list with no pending replies.
                    if (it.isJsonArray) {
                        CachedFile(
                            greetings = gson.fromJson(it, RetentionGreetingListType().type),
                            replies = emptyList()
                        )
                    } else {
                        gson.fromJson(it, CachedFile::class.java)
                    }
                }
                .also { stored ->
                    // Converting every entry rejects files with incomplete data.
                    stored.greetings.forEach { it.toSnapshot() }
                    stored.replies.forEach { it.toContext() }
                }
        }.getOrElse { CachedFile(emptyList(), emptyList()) }
    }

    /**
     * Takes the store lock first, then the session manager's lock. Returns null when the session
     * is not a real user or has no snapshot.
     */
    fun currentSnapshot(): RetentionGreetingSnapshot? = synchronized(this) {
        val accountId = synchronized(sessionManager) {
            sessionManager.userId.takeIf { sessionManager.isRealUser }
        } ?: return null
        val snapshot = snapshotsByAccount[accountId] ?: return null
        // Day strings use the device's default time zone, so a snapshot saved on an earlier local
        // day is removed and the removal is written to disk.
        if (snapshot.accountId != accountId || snapshot.day != SimpleDateFormat("yyyy-MM-dd", Locale.US).format(Date())) {
            snapshotsByAccount.remove(accountId)
            persist()
            return null
        }
        return snapshot
    }

    fun getReply(accountId: String, clientMsgId: String): RetentionReplyContext? =
        synchronized(this) { repliesByKey[replyKey(accountId, clientMsgId)]?.toContext() }

    /**
     * Blank ids are ignored without an error. An existing entry with the same key is replaced.
     */
    fun putReply(clientMsgId: String, context: RetentionReplyContext): Unit = synchronized(this) {
        if (clientMsgId.isBlank() || context.accountId.isBlank()) return
        repliesByKey[replyKey(context.accountId, clientMsgId)] =
            CachedReplyMapper.toCachedReply(clientMsgId, context)
        persist()
    }

    fun markReplied(
        accountId: String,
        clientMsgId: String,
        message: ChatMessage? = null
    ): Unit = synchronized(this) {
        // With no pending reply, nothing changes and nothing is written or emitted.
        val cached = repliesByKey.remove(replyKey(accountId, clientMsgId)) ?: return
        // The snapshot is updated only when it is the greeting this reply answered. A null message
        // keeps the snapshot's existing message.
        snapshotsByAccount[accountId]
            ?.takeIf { it.touchId == cached.touchId }
            ?.let {
                snapshotsByAccount[accountId] = it.copy(
                    message = message ?: it.message,
                    queriesConsumed = true,
                    acknowledged = true
                )
            }
        // Runs even when no snapshot matched, because the reply's removal must still be saved.
        persist()
        cached.touchId?.let { touchId ->
            replyChannel.tryEmit(RetentionGreetingAcknowledgement(accountId, touchId, message))
        }
    }

    /**
     * Removes the account's snapshot only when its day differs from today, and writes only in that
     * case; no session check is made.
     */
    fun evictStale(accountId: String): Unit = synchronized(this) {
        val today = SimpleDateFormat("yyyy-MM-dd", Locale.US).format(Date())
        snapshotsByAccount[accountId]
            ?.let { it.day != today }
            ?.takeIf { it }
            ?.also {
                snapshotsByAccount.remove(accountId)
                persist()
            }
    }

    /**
     * Failures are only logged, so the in-memory maps can differ from disk until a later write
     * succeeds.
     */
    private fun persist() {
        runCatching {
            file.parentFile?.mkdirs()
            // Writing to a temporary file and renaming it means a partial write lands in the
            // temporary file, not the main one.
            val temporary = File(file.parentFile, "${file.name}.tmp")
            val payload = CachedFile(
                greetings = snapshotsByAccount.values.map(CachedGreetingMapper::toCachedGreeting),
                replies = repliesByKey.values.toList()
            )
            temporary.writeText(gson.toJson(payload))
            // A failed rename throws IllegalStateException, which the surrounding runCatching
            // catches.
            check(temporary.renameTo(file)) { "Unable to persist retention greeting" }
        }.onFailure {
            SomoLog.w(
                "RetentionGreetingStore",
                "cache write unavailable: ${it.javaClass.simpleName}"
            )
        }
    }

    /**
     * The length prefix keeps keys distinct. Account "a:b" with message "c" gives "3:a:b:c", while
     * account "a" with message "b:c" gives "1:a:b:c".
     */
    private fun replyKey(accountId: String, clientMsgId: String): String =
        "${accountId.length}:$accountId:$clientMsgId"
}
