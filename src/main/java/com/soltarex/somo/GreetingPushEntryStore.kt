/*
 * Keeps a queue of pending deep-link entries that need a greeting message, stored as one JSON
 * string in key-value storage. enqueue appends an entry tagged with the current environment.
 * collectTickets turns the matching entries into tickets and rewrites the queue. resetProcessed
 * clears the processed flag on every loaded entry. All three read the whole queue with load and
 * write it back with save under the instance lock, so their read-modify-write steps do not
 * interleave on one instance.
 */
package com.soltarex.somo

import com.soltarex.somo.basework.common.utils.SomoKV
import androidx.annotation.Keep
import com.google.gson.Gson
import com.soltarex.somo.feature.push.ExternalDeepLink
import app.coroutine.ServiceFactory
import java.io.UnsupportedEncodingException
import java.util.LinkedHashSet
import java.util.UUID

@Keep
class GreetingPushEntryStore {
    /**
     * Null means unknown: either nothing has been read yet, or the re-read after a save threw.
     */
    @Volatile
    var hasStoredEntries: Boolean? = null
    val readQueue: () -> String = { ServiceFactory(5).invoke() as String }
    val writeQueue: (String) -> Unit = { SomoKV.putString("greeting_push_pending_entries", it) }
    val currentEnvironment: () -> String = { ServiceFactory(6).invoke() as String }
    val gson = Gson()

    @Synchronized
    fun resetProcessed() {
        val stored = load()
        val list = ArrayList<Entry>(stored.size)
        for (entry in stored) {
            list.add(entry.copy(processed = false))
        }
        save(list)
    }

    fun save(list: ArrayList<Entry>) {
        // An empty list is stored as an empty string rather than JSON, and load reads that back as
        // no entries.
        val json = if (list.isEmpty()) "" else gson.toJson(QueueFile(list))
        writeQueue(json)
        hasStoredEntries = try {
            readQueue().length > 0
        } catch (e: Exception) {
            null
        }
    }

    fun load(): List<Entry> = runCatching {
        val json = readQueue()
        hasStoredEntries = json.length > 0
        if (json.length == 0) {
            return emptyList()
        }
        // Any parse failure, including a null entries list, is caught by runCatching and yields an
        // empty list.
        val entries = requireNotNull(gson.fromJson(json, QueueFile::class.java).entries)
        // Keeps only complete entries, first occurrence of each id
        val seen = LinkedHashSet<String>()
        // Entries are checked in order. For ids a, a, b, the first a and b are kept. An entry with
        // a blank uri is dropped before its id is added to seen.
        entries.filter {
            !it.entryId.isNullOrBlank() &&
                !it.uri.isNullOrBlank() &&
                !it.environment.isNullOrBlank() &&
                seen.add(it.entryId)
        }
    }.getOrDefault(emptyList())

    @Synchronized
    fun collectTickets(accountId: String?): ArrayList<Ticket> {
        val kept = ArrayList<Entry>()
        val environment = currentEnvironment()
        val tickets = ArrayList<Ticket>()
        for (stored in load()) {
            var entry = stored
            val link = ExternalDeepLink.parse(entry.uri)
            var ticket: Ticket? = null
            // An entry whose uri does not parse, or no longer needs a greeting, is never added to
            // kept, so the save below removes it from storage.
            if (link != null && link.needGreetingMessage) {
                if (entry.environment == environment &&
                    (accountId == null || entry.accountId == null || entry.accountId == accountId)
                ) {
                    // An entry with no account is claimed by the first caller that passes an
                    // account id.
                    if (entry.accountId == null && accountId != null) {
                        entry = entry.copy(accountId = accountId)
                    }
                    kept.add(entry)
                    ticket = entry.toTicket(link)
                } else {
                    kept.add(entry)
                }
            }
            if (ticket != null) {
                tickets.add(ticket)
            }
        }
        save(kept)
        return tickets
    }

    @Synchronized
    @Throws(UnsupportedEncodingException::class)
    fun enqueue(link: ExternalDeepLink, accountId: String?) {
        require(link.needGreetingMessage)
        val entry = Entry(
            UUID.randomUUID().toString(),
            currentEnvironment(),
            link.toUriString(),
            accountId
        )
        val entries = ArrayList<Entry>(load())
        entries.add(entry)
        save(entries)
        entry.toTicket(link)
    }

    @Keep
    data class QueueFile(
        @field:Keep val entries: List<Entry>?,
    )

    @Keep
    data class Entry(
        @field:Keep val entryId: String,
        @field:Keep val environment: String,
        @field:Keep val uri: String,
        @field:Keep val accountId: String? = null,
        @field:Keep val navigate: Boolean = true,
        @field:Keep val processed: Boolean = false,
    ) {
        fun toTicket(deepLink: ExternalDeepLink): Ticket = Ticket(
            entryId,
            deepLink,
            accountId,
            navigate,
        )
    }
}
