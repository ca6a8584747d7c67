package app.whitenoise3

import android.content.Context
import android.net.Uri
import android.util.Log
import okhttp3.Request
import java.io.File
import java.io.IOException
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient

/**
 * Disk cache of the white-noise scene assets (audio, video, images) under
 * filesDir/white_noise_assets, one file per URL named by [StreamUtils.cacheFileName]. Players read
 * through [resolveUri]: the cached file when present, otherwise the URL itself.
 */
object AssetCache {
    private const val TAG = "WhiteNoiseAssetCache"
    private const val ASSET_DIR = "white_noise_assets"

    /** The cache keeps at most this many bytes; the least recently used files go first. */
    private const val MAX_CACHE_BYTES = 512L * 1024L * 1024L

    @JvmField
    val httpClient: Lazy<OkHttpClient> = lazy {
        OkHttpClient.Builder()
            .connectTimeout(20, TimeUnit.SECONDS)
            .readTimeout(60, TimeUnit.SECONDS)
            .retryOnConnectionFailure(true)
            .build()
    }

    private val _events = MutableSharedFlow<String>(extraBufferCapacity = 16)

    /** Emits whenever an asset leaves the cache (invalidated or trimmed), so downloads are rescheduled. */
    val events: SharedFlow<String> = _events

    /** URLs that should be fetched into the cache (a player failed on the remote copy). */
    @JvmField
    val intentFlow = MutableSharedFlow<String>(extraBufferCapacity = 16)

    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    private val urlLocks = ConcurrentHashMap<String, Mutex>()

    @Volatile
    private var protectedNames: Set<String> = emptySet()

    @Volatile
    private var requestCollector: Job? = null

    private fun assetDir(context: Context, dirName: String? = null): File =
        File(context.applicationContext.filesDir, dirName ?: ASSET_DIR).apply { mkdirs() }

    private fun fileFor(context: Context, url: String, dirName: String? = null): File =
        File(assetDir(context, dirName), StreamUtils.cacheFileName(url))

    /** The complete cached file of [url], or null. */
    fun cachedFile(context: Context, url: String?): File? {
        if (url.isNullOrBlank()) return null
        val file = fileFor(context, url)
        return if (file.isFile && file.length() > 0L) file else null
    }

    fun resolveUri(context: Context, url: String): Uri {
        val file = cachedFile(context, url) ?: return Uri.parse(url)
        file.setLastModified(System.currentTimeMillis())
        return Uri.fromFile(file)
    }

    fun invalidateCachedAsset(context: Context, url: String) {
        val file = fileFor(context, url)
        if (file.exists() && file.delete()) {
            _events.tryEmit(url)
        }
    }

    /** The files of [urls] are kept when the cache is trimmed; the previous set is replaced. */
    fun protect(urls: List<String?>) {
        protectedNames = urls.filterNotNull().filter { it.isNotBlank() }.map { StreamUtils.cacheFileName(it) }.toSet()
    }

    /** Image models for Glide/Coil: the cached file when present, otherwise the URL. */
    fun localFirstModel(context: Context, source: String): Any = cachedFile(context, source) ?: source

    suspend fun cacheModel(context: Context, url: String): Any? =
        ensureAsset(context, AssetRequest("", url, MediaKind.IMAGE), null)

    fun publishRequest(context: Context, url: String) {
        startRequestCollector(context.applicationContext)
        intentFlow.tryEmit(url)
    }

    private fun startRequestCollector(appContext: Context) {
        if (requestCollector?.isActive == true) return
        synchronized(this) {
            if (requestCollector?.isActive == true) return
            requestCollector = scope.launch(start = CoroutineStart.UNDISPATCHED) {
                intentFlow.collect { url -> ensureAsset(appContext, AssetRequest("", url, MediaKind.VIDEO), null) }
            }
        }
    }

    /** Fetches every request not yet cached, in order; a failed one does not stop the rest. */
    suspend fun ensureAll(context: Context, requests: List<Any?>, cacheDirName: String?) {
        startRequestCollector(context.applicationContext)
        for (request in requests) {
            if (request is AssetRequest) ensureAsset(context, request, cacheDirName)
        }
    }

    /** Returns the cached file of the request, downloading it first when needed; null on failure. */
    suspend fun ensureAsset(context: Context, request: AssetRequest, cacheDirName: String?): File? {
        if (request.url.isBlank()) return null
        val lock = urlLocks.getOrPut(request.url) { Mutex() }
        return lock.withLock {
            val target = fileFor(context, request.url, cacheDirName)
            if (target.isFile && target.length() > 0L) return@withLock target
            withContext(Dispatchers.IO) {
                val part = File(target.parentFile, target.name + ".part")
                try {
                    downloadTo(context, request.url, part)
                    if (!part.renameTo(target)) throw IOException("rename failed: ${target.name}")
                    target
                } catch (e: IOException) {
                    Log.w(TAG, "asset download failed: ${request.kind} ${request.url}", e)
                    part.delete()
                    null
                }
            }
        }
    }

    /**
     * Writes the body of [url] into [file]; space is trimmed for the announced size first (or for
     * the written size when the length is unknown). A failed or short response throws IOException.
     */
    private fun downloadTo(context: Context, url: String, file: File) {
        val assetDir = file.parentFile ?: assetDir(context)
        val request = Request.Builder().url(url).get().build()
        httpClient.value.newCall(request).execute().use { response ->
            if (!response.isSuccessful) throw IOException("Asset HTTP ${response.code}")
            val body = response.body ?: throw IOException("Empty asset response body")
            val contentLength = body.contentLength()
            trimCache(assetDir, contentLength.coerceAtLeast(0L))
            var written = 0L
            body.byteStream().use { input ->
                file.outputStream().use { output ->
                    val buffer = ByteArray(65536)
                    while (true) {
                        val read = input.read(buffer)
                        if (read <= 0) break
                        output.write(buffer, 0, read)
                        written += read
                    }
                    output.flush()
                }
            }
            if (contentLength >= 0L && written != contentLength) throw IOException("Incomplete white-noise asset response")
            if (contentLength < 0L) trimCache(assetDir, written)
        }
    }

    /**
     * Deletes the least recently used files until [incomingBytes] more fit under the cap.
     * Protected files and partial downloads are kept.
     */
    @JvmStatic
    fun trimCache(dir: File, incomingBytes: Long) {
        val files = dir.listFiles()?.filter { it.isFile && !it.name.endsWith(".part") } ?: return
        var total = files.sumOf { it.length() }
        if (total + incomingBytes <= MAX_CACHE_BYTES) return
        val protectedNow = protectedNames
        for (file in files.sortedBy { it.lastModified() }) {
            if (total + incomingBytes <= MAX_CACHE_BYTES) break
            if (file.name in protectedNow) continue
            val size = file.length()
            if (file.delete()) {
                total -= size
                _events.tryEmit(file.name)
            }
        }
    }
}
