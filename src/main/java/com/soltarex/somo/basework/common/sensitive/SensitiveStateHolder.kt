/*
 * Tracks whether the logged-in user is in a sensitive period, using a volatile in-memory value
 * backed by a KV copy. ensureLoaded returns the memory value at once if set, otherwise fetches it
 * under the mutex within a timeout. If the fetch fails or times out, it falls back to KV and then
 * to false. refresh forces a fetch under the same mutex, clear wipes both layers, and
 * warmUpFromCache seeds memory from KV without a network call.
 */
package com.soltarex.somo.basework.common.sensitive

import com.soltarex.somo.basework.common.SessionManager
import com.soltarex.somo.basework.common.utils.SomoKV
import com.soltarex.somo.basework.common.utils.SomoLog
import dagger.Lazy
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import java.util.concurrent.CancellationException

/**
 * 全局敏感期状态管理。
 *
 * - 内存缓存 + KV 双层：内存为热路径，KV 为回退。
 * - [ensureLoaded] 有超时兜底：拉不到就用 KV 缓存（默认 false）。
 * - [refresh] 强制拉服务器。
 * - [clear] 清空（内存 + KV）。
 *
 * 网络拉取与写入在 [mutex] 内进行。
 */
class SensitiveStateHolder(
    private val sessionManager: SessionManager,
    private val apiLazy: Lazy<SensitiveApiService>,
) {
    /**
     * Null means not loaded; volatile so lock-free reads in ensureLoaded and snapshot see values
     * written by doFetchLocked.
     */
    @Volatile
    private var inMemory: Boolean? = null

    /**
     * Serialises fetches, so concurrent callers that wait here find inMemory already set and skip
     * the request.
     */
    private val mutex = Mutex()

    /** 清空内存与 KV。 */
    fun clear() {
        // The next ensureLoaded by a logged-in user goes back to the network.
        inMemory = null
        SomoKV.clearSensitivePeriod()
        SomoLog.d(TAG, "clear: inMemory & KV cleared")
    }

    /**
     * 返回当前是否处于敏感期。
     * - 内存缓存命中：直接返回。
     * - 未登录：返回 false。
     * - 否则触发一次网络拉取，带超时；拉取失败或超时回退 KV（默认 false）。
     */
    suspend fun ensureLoaded(timeoutMs: Long = DEFAULT_ENSURE_TIMEOUT_MS): Boolean {
        inMemory?.let { return it }
        // A logged-out user gets false without reading KV.
        if (!sessionManager.isUserLogin()) return false

        // The timeout covers waiting for the lock plus every attempt; three attempts include 600
        // ms of retry delays, so slow requests can exceed the default 1500 ms and cancel the
        // fetch.
        val result = withTimeoutOrNull(timeoutMs) {
            mutex.withLock {
                // double-check
                if (inMemory == null) doFetchLocked()
                // Still null if the fetch failed, which leads to the KV fallback.
                inMemory
            }
        }
        // Example: on timeout with KV holding true, this returns true; with KV empty, it returns
        // false.
        return result ?: SomoKV.getSensitivePeriodOrNull() ?: false
    }

    /**
     * 强制从服务器刷新，无超时；失败不改动缓存。
     * 未登录时 silently skip。
     */
    @Suppress("unused")
    suspend fun refresh() {
        if (!sessionManager.isUserLogin()) {
            SomoLog.d(TAG, "refresh skipped: not logged in")
            return
        }
        // There is no timeout here; because doFetchLocked writes only on success, a failure leaves
        // both layers as they were.
        mutex.withLock {
            doFetchLocked()
        }
    }

    /** 最近一次已知的敏感期状态；未加载过返回 null。 */
    fun snapshot(): Boolean? = inMemory

    /**
     * 从 KV 预热内存。
     * 只在内存 == null 时生效。
     */
    fun warmUpFromCache() {
        if (inMemory == null) {
            inMemory = SomoKV.getSensitivePeriodOrNull()
            SomoLog.d(TAG, "warmUpFromCache: inMemory=$inMemory")
        }
    }

    /**
     * Caller must hold mutex; returns the fetched flag, or null if nothing was cached.
     */
    private suspend fun doFetchLocked(): Boolean? {
        val token = sessionManager.getToken()
        // With an empty token no request is made and both layers stay untouched.
        if (token.isEmpty()) {
            SomoLog.w(TAG, "doFetchLocked skipped: token empty")
            return null
        }
        var lastError: Throwable? = null
        // Attempts are numbered 0 to MAX_RETRY, which gives three requests.
        repeat(MAX_RETRY + 1) { attempt ->
            try {
                // Timeout cancellation arrives as CancellationException, which on the JVM is this
                // same class, and is rethrown rather than retried.
                val resp = withContext(Dispatchers.IO) {
                    apiLazy.get().isSensitive(token)
                }
                // A business failure returns immediately; only thrown errors are retried.
                if (!resp.isSuccess) {
                    SomoLog.w(TAG, "isSensitive business fail: code=${resp.code}, msg=${resp.msg}")
                    return null
                }
                val value = resp.sensitivePeriod
                // This is the only place either cache layer is written with fetched data.
                SomoKV.setSensitivePeriod(value)
                inMemory = value
                SomoLog.i(TAG, "isSensitive success: sensitivePeriod=$value attempt=${attempt + 1}")
                return value
            } catch (e: CancellationException) {
                // 必须向上传递，尊重协程取消语义
                throw e
            } catch (e: Throwable) {
                lastError = e
                SomoLog.w(TAG, "isSensitive attempt=${attempt + 1}/${MAX_RETRY + 1} failed: ${e.message}")
                // No delay is added after the final attempt.
                if (attempt < MAX_RETRY) {
                    delay(RETRY_DELAY_MS)
                }
            }
        }
        // Copied to a local because the lambda-captured var cannot be smart-cast.
        val error = lastError
        if (error != null) {
            SomoLog.e(TAG, "isSensitive all attempts failed: ${error.message}", error)
        } else {
            SomoLog.e(TAG, "isSensitive all attempts failed (no error captured)")
        }
        return null
    }

    companion object {
        private const val TAG = "SensitiveStateHolder"
        const val DEFAULT_ENSURE_TIMEOUT_MS: Long = 1500L
        private const val MAX_RETRY = 2 // 总请求数 = 1 + MAX_RETRY = 3
        private const val RETRY_DELAY_MS = 300L
    }
}
