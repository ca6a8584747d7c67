/*
 * Gives a web background image a local file by downloading it once per URL through Glide and
 * copying it into a private cache folder. resolveAsset is the entry point: it serves an existing
 * non-empty file, or downloads one, or falls back to a bundled WebP when the fetch or write fails
 * or the URL is inside its 30-second retry pause. copyAtomically writes through a .tmp file, and
 * deleteOtherFiles prunes older downloads after each success. A lock per URL keeps work on one key
 * serialized while different URLs run in parallel.
 */
package com.soltarex.somo.feature.mindfulness.h5

import android.content.Context
import com.bumptech.glide.Glide
import com.soltarex.somo.basework.common.utils.SomoLog
import com.soltarex.somo.feature.mindfulness.R
import java.io.File
import java.security.MessageDigest
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.TimeUnit

/**
 * H5 背景图缓存。
 *
 * 把远程背景图下载到本地缓存目录；下载或写入失败时使用内置背景兜底。
 */
class MindfulnessH5BackgroundAssetCache(context: Context) {
    private val appContext = context.applicationContext

    /**
     * Resolved on first access, and the folders are created only at that point.
     */
    private val cacheDir by lazy {
        File(appContext.cacheDir, "mindfulness/native-background").apply { mkdirs() }
    }

    /**
     * One lock object per cache key, so two callers for the same URL never download or write the
     * same file at the same time.
     */
    private val keyLocks = ConcurrentHashMap<String, Any>()
    /**
     * Epoch milliseconds before which a failed key is not fetched again; it is set on failure and
     * removed on success.
     */
    private val retryAfterTimes = ConcurrentHashMap<String, Long>()

    fun resolveAsset(url: String): MindfulnessH5BackgroundAsset? {
        val cleanUrl = url.trim()
        // Only http and https URLs are handled; anything else, including blank input, returns null
        // without using the fallback.
        if (!cleanUrl.startsWith("https://") &&
            !cleanUrl.startsWith("http://")
        ) {
            return null
        }
        // The same trimmed URL always maps to the same 64-hex-character name, so a later call
        // finds the earlier download.
        val key = cacheKey(cleanUrl)
        val type = inferImageType(cleanUrl)
        val target = File(cacheDir, "$key.${type.extension}")
        val lock = keyLocks.getOrPut(key) { Any() }
        synchronized(lock) {
            // A non-empty file counts as a hit; refreshing its timestamp keeps it among the newest
            // files that deleteOtherFiles retains.
            if (target.isFile && target.length() > 0) {
                target.setLastModified(System.currentTimeMillis())
                return MindfulnessH5BackgroundAsset(
                    sourceUrl = cleanUrl,
                    filePath = target.absolutePath,
                    mimeType = type.mimeType,
                )
            }
            val retryAfter = retryAfterTimes[key] ?: 0L
            // Inside the retry pause the network is skipped and the bundled image is served
            // instead.
            if (retryAfter > System.currentTimeMillis()) return useFallbackAsset(cleanUrl)

            val requestManager = Glide.with(appContext)
            val downloadTarget = requestManager
                .downloadOnly()
                .load(cleanUrl)
                .submit()
            return try {
                // Blocks the calling thread for up to 8 seconds; a timeout or download error lands
                // in the catch below.
                val source = downloadTarget.get(
                    8L,
                    TimeUnit.SECONDS,
                )
                // Copies the file Glide returned into this cache under the key-based name.
                val ok = copyAtomically(source, target)
                if (ok) {
                    retryAfterTimes.remove(key)
                    // Older downloads are pruned only after a good write.
                    deleteOtherFiles(target)
                    SomoLog.i(
                        "MDF/H5BgCache",
                        "背景缓存就绪 bytes=${target.length()} mime=${type.mimeType} url=$cleanUrl",
                    )
                    MindfulnessH5BackgroundAsset(
                        sourceUrl = cleanUrl,
                        filePath = target.absolutePath,
                        mimeType = type.mimeType,
                    )
                } else {
                    target.delete()
                    // For example, a failure at 1,000,000 ms blocks new attempts for this URL
                    // until 1,030,000 ms.
                    retryAfterTimes[key] = System.currentTimeMillis() + 30_000L
                    SomoLog.w("MDF/H5BgCache", "背景缓存写入失败，使用内置背景兜底 url=$cleanUrl")
                    useFallbackAsset(cleanUrl)
                }
            } catch (t: Throwable) {
                // Every failure path deletes any partial target, so a broken file is never taken
                // for a hit on the next call.
                target.delete()
                retryAfterTimes[key] = System.currentTimeMillis() + 30_000L
                SomoLog.w("MDF/H5BgCache", "背景缓存下载失败，使用内置背景兜底 url=$cleanUrl err=$t")
                useFallbackAsset(cleanUrl)
            } finally {
                // Releases the Glide request whether the copy worked or not; errors from clearing
                // are ignored.
                runCatching { requestManager.clear(downloadTarget) }
            }
        }
    }

    /**
     * Kept apart from the per-URL locks because every URL shares the one fallback file.
     */
    private val fallbackLock = Any()

    /** 内置 WebP 兜底；写入失败时返回 null。 */
    fun useFallbackAsset(sourceUrl: String): MindfulnessH5BackgroundAsset? {
        synchronized(fallbackLock) {
            val out = File(cacheDir, "native-fallback.webp")
            // The bundled resource is copied out only once; later calls reuse the file and only
            // refresh its timestamp.
            if (!out.isFile || out.length() <= 0) {
                val tmp = File(cacheDir, "native-fallback.webp.tmp")
                val ok = runCatching {
                    appContext.resources.openRawResource(R.drawable.mindfulness_native_loading_background)
                        .use { input -> tmp.outputStream().use { input.copyTo(it); it.fd.sync() } }
                    if (out.exists()) out.delete()
                    // If renaming fails, a plain copy is the second route; success is then judged
                    // by the final file being non-empty.
                    if (!tmp.renameTo(out)) {
                        tmp.copyTo(out)
                        tmp.delete()
                    }
                    out.isFile && out.length() > 0
                }.getOrElse {
                    tmp.delete()
                    SomoLog.w("MDF/H5BgCache", "内置背景兜底写入失败 err=$it")
                    false
                }
                // Null here means neither a download nor the bundled image is available to the
                // caller.
                if (!ok) return null
            }
            out.setLastModified(System.currentTimeMillis())
            return MindfulnessH5BackgroundAsset(
                sourceUrl = sourceUrl,
                filePath = out.absolutePath,
                mimeType = "image/webp",
            )
        }
    }

    fun copyAtomically(source: File, target: File): Boolean {
        // A missing or empty source is rejected first, so an empty file never becomes a cache hit.
        if (!source.isFile || source.length() <= 0L) return false
        target.parentFile?.mkdirs()
        val temp = File(target.parentFile, "${target.name}.tmp")
        // Removes a .tmp left by an earlier failed attempt.
        if (temp.exists()) temp.delete()
        return runCatching {
            source.inputStream().use { input ->
                temp.outputStream().use { output ->
                    input.copyTo(output)
                    output.fd.sync()
                }
            }
            // What renameTo does with an existing destination depends on the platform, so the old
            // target is removed first.
            if (target.exists()) target.delete()
            if (!temp.renameTo(target)) {
                temp.copyTo(target)
                temp.delete()
            }
            target.isFile && target.length() > 0L
        }.getOrElse {
            temp.delete()
            SomoLog.w("MDF/H5BgCache", "背景缓存原子写入失败 target=${target.absolutePath} err=$it")
            false
        }
    }

    private fun cacheKey(url: String): String {
        // Hashes the URL as UTF-8 bytes and writes each byte as two lowercase hex digits, giving
        // 64 characters.
        val digest = MessageDigest.getInstance("SHA-256").digest(url.toByteArray())
        return digest.joinToString(separator = "") { "%02x".format(it) }
    }

    private fun inferImageType(url: String): ImageType {
        // Query and fragment are cut off before the suffix is checked, so ".../a.PNG?v=2" gives
        // png; any other suffix is stored as jpg with image/jpeg.
        val clean = url.substringBefore('?').substringBefore('#').lowercase()
        return when {
            clean.endsWith(".png") -> ImageType("png", "image/png")
            clean.endsWith(".webp") -> ImageType("webp", "image/webp")
            clean.endsWith(".gif") -> ImageType("gif", "image/gif")
            else -> ImageType("jpg", "image/jpeg")
        }
    }

    fun deleteOtherFiles(current: File) {
        // Keeps the current file, the fallback and the five most recently modified other files,
        // and deletes the rest; if listFiles returns null, nothing is pruned.
        cacheDir.listFiles()
            ?.filter {
                it.isFile &&
                    it != current &&
                    it.name != "native-fallback.webp"
            }
            ?.sortedByDescending { it.lastModified() }
            ?.drop(5)
            ?.forEach { stale ->
                runCatching { stale.delete() }
            }
    }

}
