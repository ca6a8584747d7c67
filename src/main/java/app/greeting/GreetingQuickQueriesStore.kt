/*
 * Caches two pieces of greeting data per signed-in user: a list of quick-query strings and one
 * anchor string. Each is kept in memory and in a key-value store named "home_greeting_feature". A
 * read first checks whether a followup snapshot key exists for the user; if it does, that user's
 * entries are wiped and the read returns empty. Otherwise the read uses the in-memory copy only
 * when it belongs to the current user id. Failing that, it reads the per-user key, moving any
 * value found under an older key without the user id. Saving queries and clearCache increase a
 * counter exposed as a StateFlow.
 */
package app.greeting

import android.util.Log
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.soltarex.somo.basework.common.PeldeZaItem
import com.soltarex.somo.basework.common.SessionManager
import com.lorvodex.xhs.xhsstorage.XhsKV
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * 欢迎页 quickQueries 的磁盘与内存缓存（按 userId 隔离、可清 KV）。
 */
class GreetingQuickQueriesStore(private val sessionManager: SessionManager) {

    private val gson = Gson()
    /**
     * Keeps the List<String> element type through erasure so Gson can build a typed list from the
     * stored JSON.
     */
    private val listType = object : TypeToken<List<String>>() {}.type
    /**
     * The store is opened on the first getKv call, not when the object is built.
     */
    private val kvLazy = lazy { XhsKV.withKVConfig("home_greeting_feature") }

    /**
     * Starts at 0 and goes up by one in bumpVersion, so after the first saveQuickQueries,
     * versionFlow reads 1.
     */
    private val version = MutableStateFlow(0L)
    val versionFlow = version.asStateFlow()

    fun getKv(): XhsKV = kvLazy.value
    @Volatile
    private var quickQueries: List<String>? = null
    @Volatile
    private var anchor: String? = null
    /**
     * Marks which user id quickQueries and anchor belong to. On a mismatch, the getters throw both
     * values away.
     */
    @Volatile
    private var cachedUserId: String? = null

    /**
     * Returns null when no user is signed in, so callers skip the store. For uid "42", the key is
     * "home_greeting_quick_queries_42".
     */
    fun quickQueriesKey(): String? {
        val uid = sessionManager.getUserId()
        if (uid.isEmpty()) return null
        return "home_greeting_quick_queries_$uid"
    }

    fun anchorKey(): String? {
        val uid = sessionManager.getUserId()
        if (uid.isEmpty()) return null
        return "home_greeting_quick_query_anchor_$uid"
    }

    /** 存在旧 followup 快照时清掉该用户的全部缓存，返回是否清过。 */
    fun clearFollowupCache(uid: String): Boolean {
        // The snapshot key is the only trigger. When it exists, this returns true even if removing
        // the keys from the store throws.
        if (getKv().getString("home_greeting_followup_query_snapshot_" + uid, null) == null) {
            return false
        }
        // Memory is cleared before the store is touched, so a failed removal still leaves nothing
        // cached in memory.
        quickQueries = null
        anchor = null
        cachedUserId = null
        try {
            getKv().remove("home_greeting_quick_queries_" + uid)
            getKv().remove("home_greeting_quick_query_anchor_" + uid)
            getKv().remove("home_greeting_followup_query_snapshot_" + uid)
        } catch (e: Exception) {
            Log.w("GreetingQuickQueriesStore", "清除旧 followup query 缓存失败", e)
        }
        return true
    }

    @Synchronized
    fun getPeldeZaItems(): List<PeldeZaItem> {
        // Converts the current user's query list. The nested call re-enters this same instance
        // lock.
        return PeldeZaItem.fromRawTexts(getQuickQueries())
    }

    @Synchronized
    fun getAnchor(): String? {
        val uid = sessionManager.getUserId()
        if (uid.isEmpty()) return null
        // A stale snapshot wipes everything, so there is no anchor to return on this call.
        if (clearFollowupCache(uid)) return null
        val cached = anchor
        if (cached != null && cachedUserId == uid) return cached
        // Another user's data is still in memory. Both fields are dropped, not just the anchor.
        if (cached != null && cachedUserId != uid) {
            quickQueries = null
            anchor = null
            cachedUserId = null
        }
        val key = anchorKey() ?: return null
        var value = getKv().getString(key, null)
        // Copies the legacy unscoped value to the per-user key, then deletes the legacy key. Write
        // failures are ignored, so the value read here is still returned.
        if (value == null) {
            // 迁移未按 userId 区分的旧 key
            value = getKv().getString("home_greeting_quick_query_anchor", null)
            if (value != null && value.isNotEmpty()) {
                try {
                    getKv().putString(key, value)
                } catch (_: Throwable) { }
                try {
                    getKv().remove("home_greeting_quick_query_anchor")
                } catch (_: Throwable) { }
            }
        }
        // An empty stored string is neither cached nor returned. The anchor field is still null at
        // this point, so the result is null.
        if (value != null && value.isNotEmpty()) {
            anchor = value
            cachedUserId = uid
        }
        return anchor
    }

    @Synchronized
    fun saveQuickQueries(queries: List<String>?) {
        // For example, [" a ", " "] becomes ["a"]. A null argument stores an empty list.
        val sanitized = (queries ?: emptyList()).map { it.trim() }.filter { it.isNotEmpty() }
        val uid = sessionManager.getUserId()
        if (uid.isEmpty()) return
        clearFollowupCache(uid)
        // Memory is updated before the store write, so later reads see the new list even if the
        // write fails.
        quickQueries = sanitized
        cachedUserId = uid
        val key = quickQueriesKey() ?: return
        try {
            getKv().remove("home_greeting_followup_query_snapshot_" + uid)
            getKv().putString(key, gson.toJson(sanitized))
        } catch (t: Throwable) {
            Log.w("GreetingQuickQueriesStore", "quickQueries 写 KV 失败: $t")
        }
        // Observers are notified even when the store write failed.
        bumpVersion()
    }

    @Synchronized
    fun saveAnchor(value: String?) {
        // A null or empty value is ignored. Only clearCache removes an anchor, and saving one does
        // not bump the version.
        if (value.isNullOrEmpty()) return
        val uid = sessionManager.getUserId()
        if (uid.isEmpty()) return
        clearFollowupCache(uid)
        anchor = value
        cachedUserId = uid
        val key = anchorKey() ?: return
        try {
            getKv().remove("home_greeting_followup_query_snapshot_" + uid)
            getKv().putString(key, value)
        } catch (t: Throwable) {
            Log.w("GreetingQuickQueriesStore", "peldeZa anchor 写 KV 失败: $t")
        }
    }

    @Synchronized
    fun clearCache() {
        quickQueries = null
        anchor = null
        cachedUserId = null
        try {
            // Removes the per-user keys and both legacy unscoped keys, so the migration in the
            // getters cannot bring old data back.
            sessionManager.getUserId().takeIf { it.isNotEmpty() }
                ?.let { getKv().remove("home_greeting_followup_query_snapshot_" + it) }
            quickQueriesKey()?.let { getKv().remove(it) }
            anchorKey()?.let { getKv().remove(it) }
            getKv().remove("home_greeting_quick_queries")
            getKv().remove("home_greeting_quick_query_anchor")
        } catch (t: Throwable) {
            Log.w("GreetingQuickQueriesStore", "quickQueries 清 KV 失败: $t")
        }
        bumpVersion()
    }

    @Synchronized
    fun getQuickQueries(): List<String>  {
        val uid = sessionManager.getUserId()
        if (uid.isEmpty()) return emptyList()
        if (clearFollowupCache(uid)) return emptyList()
        val cached = quickQueries
        if (cached != null && cachedUserId == uid) return cached
        if (cached != null && cachedUserId != uid) {
            quickQueries = null
            anchor = null
            cachedUserId = null
        }
        val key = quickQueriesKey() ?: return emptyList()
        var json = getKv().getString(key, null)
        if (json == null) {
            // 迁移未按 userId 区分的旧 key
            json = getKv().getString("home_greeting_quick_queries", null)
            if (json != null) {
                try {
                    getKv().putString(key, json)
                } catch (_: Throwable) { }
                try {
                    getKv().remove("home_greeting_quick_queries")
                } catch (_: Throwable) { }
            }
        }
        // Gson returns null for the JSON text "null", which becomes a cached empty list. A parse
        // failure caches nothing, so the next call parses again.
        if (json == null) return emptyList()
        return try {
            (gson.fromJson<List<String>>(json, listType) ?: emptyList()).also {
                quickQueries = it
                cachedUserId = uid
            }
        } catch (t: Throwable) {
            Log.w("GreetingQuickQueriesStore", "quickQueries 缓存反序列化失败: $t")
            emptyList()
        }
    }

    fun bumpVersion() {
        version.value = version.value + 1
    }
}
