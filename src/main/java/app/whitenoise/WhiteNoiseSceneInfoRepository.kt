/*
 * Keeps one sceneCache map shared by peek, resolve and persistSnapshot. It is filled from KV once,
 * topped up from bootstrap on a miss, and then written back to KV as a whole. Because resolve
 * always calls peek first, the one-time KV load always runs before any bootstrap fill. The two
 * refresh methods never read or write the cache. Entries are only added and never removed.
 */
package app.whitenoise

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.soltarex.somo.basework.common.audio.WhiteNoiseSceneDisplay
import com.soltarex.somo.basework.common.audio.WhiteNoiseSceneInfo
import com.soltarex.somo.basework.common.audio.WhiteNoiseSceneInfoProvider
import com.soltarex.somo.basework.common.utils.SomoKV
import com.soltarex.somo.basework.common.utils.SomoLog
import java.util.concurrent.CancellationException
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 白噪音"场景信息解析器"实现，是
 * [WhiteNoiseSceneInfoProvider] 在 app 侧的提供方。
 *
 * 解析策略（对调用方透明）：
 * 1. 首选 `peek` 走本地快照：内存（[sceneCache]）→ KV（[SNAPSHOT_KEY]）；命中即直接返回。
 * 2. 未命中才从 bootstrap 的场景列表（[WhiteNoiseRepository.fetchBootstrap]）
 *    一次性拉全（含 coverUrl），批量回填进快照。
 * 3. bootstrap 失败 / 该 sceneId 无元数据 → 只打日志，返回 null。
 * 4. [refreshDisplay] 绕过快照现取展示快照，获取在线人数与刷新间隔。
 */
class WhiteNoiseSceneInfoRepository(
    private val store: WhiteNoiseRepository,
) : WhiteNoiseSceneInfoProvider {

    /** sceneId → 场景元数据的缓存。 */
    private val sceneCache = ConcurrentHashMap<String, WhiteNoiseSceneInfo>()

    /** 是否已从持久化快照回填内存。guarded by `this`。 */
    @Volatile
    private var snapshotLoaded = false

    /**
     * Serialises a copy of the whole cache and replaces the earlier JSON; a write failure is
     * logged and the memory cache stays as it is.
     */
    private fun persistSnapshot() {
        try {
            SomoKV.putString(SNAPSHOT_KEY, Gson().toJson(sceneCache.toMap()))
        } catch (t: Throwable) {
            SomoLog.w(TAG, "场景快照写入失败: ${t.message}")
        }
    }

    override fun peek(sceneId: String): WhiteNoiseSceneInfo? {
        if (sceneId.isEmpty()) return null
        // 首次访问：用双重检查锁保证只反序列化一次（避免多线程重复解析 JSON），
        // 把持久化快照回填进内存。快路径（已加载）完全无锁。
        if (!snapshotLoaded) {
            synchronized(this) {
                if (!snapshotLoaded) {
                    // The flag is set before parsing, so a missing or unparseable snapshot is
                    // tried only once per instance.
                    snapshotLoaded = true
                    // An empty stored string means no snapshot exists.
                    SomoKV.getString(SNAPSHOT_KEY, "").takeIf { it.isNotEmpty() }?.let { raw ->
                        runCatching {
                            val type = object : TypeToken<Map<String, WhiteNoiseSceneInfo>>() {}.type
                            // A null result from Gson is skipped by the map?.let below.
                            Gson().fromJson<Map<String, WhiteNoiseSceneInfo>>(raw, type)
                        }.onSuccess { map ->
                            map?.let { sceneCache.putAll(it) }
                        }.onFailure { t ->
                            SomoLog.w(TAG, "场景快照解析失败，忽略: ${t.message}")
                        }
                    }
                }
            }
        }
        return sceneCache[sceneId]
    }

    /**
     * 直接现取一次展示快照，拿在线人数 + 刷新间隔。
     * 与 [resolve] 不同，这里**不查快照**。
     * 失败只打日志，返回 null；取消则继续抛出。
     */
    override suspend fun refreshDisplay(sceneId: String, source: String): WhiteNoiseSceneDisplay? {
        // Blank ids such as "  " are rejected here, while the other methods reject only the empty
        // string.
        if (sceneId.isBlank()) return null
        return try {
            val snap = withContext(Dispatchers.IO) {
                store.fetchDisplaySnapshot(sceneId, source)
            }
            // A snapshot for a different scene id is discarded and null is returned.
            if (snap != null && snap.sceneId == sceneId) {
                WhiteNoiseSceneDisplay(snap.sceneId, snap.displayOnlineCount, snap.nextRefreshSeconds)
            } else null
        } catch (ce: CancellationException) {
            throw ce
        } catch (t: Exception) {
            SomoLog.w(TAG, "在线人数刷新失败 sceneId=$sceneId: ${t.message}")
            null
        }
    }

    /**
     * 单场景刷新：以 `WHITE_NOISE_PAGE` 位置取展示快照，只返回 [displayOnlineCount]。
     *
     * 失败只打日志，返回 null。
     */
    override suspend fun refreshOnlineCount(sceneId: String): Int? {
        if (sceneId.isEmpty()) return null
        return try {
            val snap = withContext(Dispatchers.IO) {
                // The source is fixed and, unlike refreshDisplay, the returned scene id is not
                // compared with the request.
                store.fetchDisplaySnapshot(sceneId, "WHITE_NOISE_PAGE")
            }
            snap?.displayOnlineCount
        } catch (ce: CancellationException) {
            throw ce
        } catch (t: Throwable) {
            SomoLog.w(TAG, "在线人数刷新失败 sceneId=$sceneId: ${t.message}")
            null
        }
    }

    override suspend fun resolve(sceneId: String): WhiteNoiseSceneInfo? {
        if (sceneId.isEmpty()) return null
        // 1) 快照速命中
        peek(sceneId)?.let { return it }
        // 2) 快照未命中 → 从 bootstrap 列表批量回填
        return try {
            // Each cache miss fetches the full bootstrap list again; a scene absent from that list
            // misses again on every call.
            val filled = withContext(Dispatchers.IO) { BootstrapLoadLambda(store).load() }
            // An empty result skips both the cache update and the KV write.
            if (filled.isNotEmpty()) {
                sceneCache.putAll(filled)
                persistSnapshot()
            }
            // Returns null when the bootstrap list did not contain this id.
            sceneCache[sceneId]
        } catch (ce: CancellationException) {
            throw ce
        } catch (t: Throwable) {
            SomoLog.w(TAG, "场景信息解析失败 sceneId=$sceneId: ${t.message}")
            null
        }
    }

    private companion object {
        const val TAG = "WhiteNoiseSceneInfo"
        /** 持久化快照 KV：sceneId → [WhiteNoiseSceneInfo] 的 JSON。 */
        const val SNAPSHOT_KEY = "white_noise_scene_info_snapshot"
    }
}
