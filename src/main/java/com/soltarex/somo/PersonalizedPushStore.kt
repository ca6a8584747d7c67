/*
 * Keeps a local queue of personalized push entries as one JSON string, each entry tied to an
 * environment value and a SHA-256 fingerprint of the session token. addEntry appends an entry for
 * the current session, consumeEntriesForUser turns matching entries into PushTicket objects and
 * drops the rest, and resetNavigateFlags clears the navigate flag on every entry. Writes go
 * through saveEntries and writeStoredJson, which keep hasEntriesCache in step so hasStoredEntries
 * can usually answer without reading storage. The public mutating methods are synchronized on the
 * instance.
 */
package com.soltarex.somo

import com.soltarex.somo.basework.common.utils.SomoKV
import com.google.gson.Gson
import com.google.gson.JsonParser
import com.soltarex.somo.PersonalizedPushEntryStore.Entry
import com.soltarex.somo.PersonalizedPushEntryStore.QueueFile
import com.soltarex.somo.basework.common.SessionManager
import com.soltarex.somo.feature.push.ExternalDeepLink
import com.soltarex.somo.feature.push.personalized.supportsPersonalizedPush
import app.coroutine.ServiceFactory
import java.io.UnsupportedEncodingException
import java.security.MessageDigest
import java.util.ArrayList
import java.util.UUID

/** 个性化推送 tickets 本机队列存储。 */
class PersonalizedPushStore(
    private val sessionManager: SessionManager,
) {
    private val jsonReader = ServiceFactory(7)
    private val jsonWriter: (String) -> Unit = { s -> SomoKV.putString("personalized_push_pending_entry", s) }
    val environmentProvider = ServiceFactory(8)
    private val gson = Gson()

    /**
     * Null means unknown; every read and write sets it to whether the stored JSON is non-empty,
     * and volatile makes the value visible across threads without locking.
     */
    @Volatile
    private var hasEntriesCache: Boolean? = null

    val hasStoredEntries: Boolean
        get() {
            // Double-checked: a cached value is returned without locking, and only when it is null
            // does this lock, check again and read storage, which also fills the cache.
            return hasEntriesCache ?: synchronized(this) {
                hasEntriesCache ?: (readStoredJson().length > 0)
            }
        }

    @Synchronized
    fun resetNavigateFlags() {
        // If the stored JSON cannot be parsed, nothing is changed and the method returns quietly.
        val result = runCatching { loadEntries() }
        val entries = result.getOrNull() ?: return
        val updated = entries.mapTo(ArrayList<Entry>()) { it.copy(navigate = false) }
        saveEntries(updated)
    }

    @Synchronized
    @Throws(UnsupportedEncodingException::class)
    fun addEntry(link: ExternalDeepLink) {
        require(link.personalizedPush != null)
        val token = sessionManager.token
        require(!token.isBlank())
        val env = environmentProvider.invoke() as String
        val fingerprint = sha256Hex(token)
        val entry = Entry(
            environment = env,
            uri = link.toUriString(),
            sessionFingerprint = fingerprint,
            entryId = UUID.randomUUID().toString(),
        )
        val existing = runCatching { loadEntries() }.getOrDefault(emptyList())
        // Existing entries from another environment or session fingerprint are dropped, and a load
        // failure counts as an empty queue, so this write replaces unreadable data; the new entry
        // goes last.
        val filtered = existing.filter { it.environment == env && it.sessionFingerprint == fingerprint }
        saveEntries(ArrayList(filtered + entry))
    }

    fun readStoredJson(): String {
        val json = jsonReader.invoke() as String
        hasEntriesCache = json.length > 0
        return json
    }

    fun writeStoredJson(json: String) {
        jsonWriter.invoke(json)
        // The value is re-read rather than derived from json, and if that read throws, the cache
        // becomes null so the next hasStoredEntries reads storage again.
        hasEntriesCache = try {
            (jsonReader.invoke() as CharSequence).length > 0
        } catch (e: Exception) {
            null
        }
    }

    fun loadEntries(): List<Entry> {
        val json = readStoredJson()
        if (json.length == 0) return emptyList()
        val root = JsonParser().parse(json)
        require(root.isJsonObject)
        val rootObject = root.asJsonObject
        // A root with "entries" is the queue format; any other object is parsed as a single Entry
        // and treated as a one-item list.
        val entries = if (rootObject.has("entries")) {
            gson.fromJson(rootObject, QueueFile::class.java).entries
                ?: throw IllegalArgumentException("Required value was null.")
        } else {
            listOf(gson.fromJson(rootObject, Entry::class.java))
        }
        val seen = mutableSetOf<String>()
        return entries.map { entry ->
            if (entry == null) {
                throw IllegalArgumentException("Required value was null.")
            }
            // Missing or blank ids get a fresh UUID; ids "a", "" and "a" give "a", a new UUID,
            // then a failed require on the repeated "a", so the whole load throws.
            val id = entry.entryId?.let { existing -> if (existing.isBlank()) null else existing }
                ?: UUID.randomUUID().toString()
            require(seen.add(id))
            entry.copy(entryId = id)
        }
    }

    fun saveEntries(entries: ArrayList<Entry>) {
        // An empty queue is written as an empty string, which readStoredJson and hasStoredEntries
        // treat as no entries.
        val json = if (entries.isEmpty()) "" else gson.toJson(QueueFile(entries))
        writeStoredJson(json)
    }

    @Synchronized
    fun consumeEntriesForUser(userId: String?): EntryQueryResult {
        if (readStoredJson().length == 0) {
            return EntryQueryResult(emptyList(), false)
        }
        // Unparseable data is wiped and reported as expired, with no tickets.
        val loaded = runCatching { loadEntries() }.getOrElse {
            synchronized(this) { writeStoredJson("") }
            return EntryQueryResult(emptyList(), true)
        }
        val token = sessionManager.token
        val env = environmentProvider.invoke() as String
        val fingerprint = sha256Hex(token)
        val canPush = token.isBlank().not() && userId != null && supportsPersonalizedPush(APP_VERSION_FOR_PUSH)
        // expired starts true when the stored queue parsed to no entries, for example an empty
        // entries array.
        var expired = loaded.isEmpty()
        val kept = ArrayList<Entry>()
        val tickets = ArrayList<PushTicket>()
        // An entry is kept only if pushing is possible and its environment, fingerprint and link
        // user all match; an entry saved under an earlier token has a different fingerprint and is
        // dropped.
        loaded.forEach { entry ->
            val parsed = entry.uri?.let { ExternalDeepLink.parse(it) }
            val personalized = parsed?.personalizedPush
            val allowed = canPush && entry.environment == env &&
                entry.sessionFingerprint == fingerprint && personalized != null && personalized.userId == userId
            if (allowed) {
                kept.add(entry)
                // entryId is non-null because loadEntries fills it in; a navigate value of null
                // counts as true.
                tickets.add(PushTicket(entry.entryId!!, requireNotNull(parsed), entry.navigate != false))
            } else {
                expired = true
            }
        }
        // Allowed entries remain stored after their tickets are returned; only rejected ones are
        // removed.
        saveEntries(kept)
        return EntryQueryResult(tickets, expired)
    }

    companion object {
        private const val APP_VERSION_FOR_PUSH = "2.1.1"

        @JvmStatic
        fun sha256Hex(value: String): String {
            val digest = MessageDigest.getInstance("SHA-256")
            // Each of the 32 digest bytes becomes two lowercase hex digits, 0x0a as "0a" and -1 as
            // "ff", giving 64 characters.
            val bytes = digest.digest(value.toByteArray(charset("UTF-8")))
            return buildString {
                for (byte in bytes) {
                    append("%02x".format(byte))
                }
            }
        }
    }
}
