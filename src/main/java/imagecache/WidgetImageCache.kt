/*
 * Keeps downloaded images as files under the app's files directory, with one file per URL named by
 * the URL's MD5 hash. A file counts as valid if it decodes as a downsampled bitmap. The result is
 * remembered per path with a stamp of length and modification time, so an unchanged file is not
 * decoded twice. Cache hits move the modification time forward at most once an hour, and trimming
 * uses that time as the file's age. Trimming deletes files under a lock that is shared by 64
 * shards.
 */
package imagecache

import android.content.Context
import android.graphics.BitmapFactory
import java.io.File
import java.io.RandomAccessFile
import java.security.MessageDigest
import java.util.concurrent.ConcurrentHashMap

internal object WidgetImageCache {
    private const val CACHE_DIR = "widget_img_cache"
    private const val MAX_ENTRIES = 100
    private const val SAMPLE_DIMENSION = 512
    private const val MAX_HIT_UPDATE_INTERVAL_MS = 60 * 60 * 1000L
    private const val MAX_ENTRY_AGE_MS = 48 * 60 * 60 * 1000L
    private const val LOCK_SHARDS = 64

    private val lockMap = ConcurrentHashMap<String, Any>()
    private val signatures = ConcurrentHashMap<String, FileStamp>()

    fun cacheFileFor(context: Context, imageUrl: String): File {
        // The extension comes from the text after the last '.', so "a.PNG?x=1" gives .png. A URL
        // with no dot is checked as a whole, and anything not starting with "png" gives .jpg.
        val extension = if (imageUrl.substringAfterLast('.').lowercase().startsWith("png")) ".png" else ".jpg"
        val digest = MessageDigest.getInstance("MD5").digest(imageUrl.toByteArray(Charsets.UTF_8))
        // The 16 digest bytes become 32 hex characters, so the same URL always maps to the same
        // file name.
        val hash = digest.joinToString("") { "%02x".format(it) }
        return File(context.filesDir, CACHE_DIR).resolve(hash + extension)
    }

    fun deleteCacheFile(file: File) {
        signatures.remove(file.absolutePath)
        if (file.exists()) file.delete()
    }

    fun trimCache(directory: File) {
        val entries = directory.listFiles().orEmpty()
        // Leftover .tmp files are deleted on every trim, whatever the entry count.
        entries.filter { it.name.endsWith(".tmp") }.forEach(::deleteCacheFile)
        // Lock files are left out so that they do not count toward the limit.
        val realEntries = entries.filter { !it.name.endsWith(".tmp") && !it.name.endsWith(".lck") }
        if (realEntries.size <= MAX_ENTRIES) return

        // Only files older than 48 hours can be deleted, so the cache can stay above 100 entries.
        // With 130 entries and 20 old ones, take(30) deletes all 20 and keeps 110.
        val cutoff = System.currentTimeMillis() - MAX_ENTRY_AGE_MS
        realEntries.asSequence()
            .filter { it.lastModified() < cutoff }
            .sortedBy { it.lastModified() }
            .take((realEntries.size - MAX_ENTRIES).coerceAtLeast(0))
            .toList()
            .forEach { file -> file.withFileLock { deleteCacheFile(file) } }
    }

    fun isCacheValid(file: File): Boolean {
        if (!file.exists() || file.length() <= 0L) {
            signatures.remove(file.absolutePath)
            return false
        }
        val stamp = FileStamp(file.length(), file.lastModified())
        // A matching stamp means the file has not changed since it last decoded, so it is valid
        // without decoding again.
        if (signatures[file.absolutePath] == stamp) return true
        return isDecodable(file).also { valid ->
            if (valid) signatures[file.absolutePath] = stamp else signatures.remove(file.absolutePath)
        }
    }

    fun isDecodable(file: File): Boolean {
        if (!file.exists() || file.length() <= 0L) return false
        return try {
            var sampleSize = 1
            val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
            BitmapFactory.decodeFile(file.absolutePath, bounds)
            if (bounds.outWidth <= 0 || bounds.outHeight <= 0) return false
            // The sample size doubles until both sides fit within 512. For 2000x1500 it goes 1,
            // then 2 (1000x750), then 4 (500x375).
            while (bounds.outWidth / sampleSize > SAMPLE_DIMENSION ||
                bounds.outHeight / sampleSize > SAMPLE_DIMENSION
            ) {
                sampleSize *= 2
            }
            BitmapFactory.decodeFile(
                file.absolutePath,
                BitmapFactory.Options().apply {
                    inSampleSize = sampleSize
                    inPreferredConfig = android.graphics.Bitmap.Config.ARGB_8888
                },
            )?.also(android.graphics.Bitmap::recycle) != null
        } catch (_: OutOfMemoryError) {
            false
        } catch (_: Exception) {
            false
        }
    }

    fun touchEntry(file: File) {
        if (!file.exists()) return
        val now = System.currentTimeMillis()
        // Limiting writes to one per hour still keeps a used file newer than the 48-hour trim
        // cutoff.
        if (now - file.lastModified() >= MAX_HIT_UPDATE_INTERVAL_MS) file.setLastModified(now)
        // The stamp is refreshed after the touch so that the next isCacheValid call matches
        // without decoding.
        signatures[file.absolutePath] = FileStamp(file.length(), file.lastModified())
    }

    // The monitor guards threads in this process, the file lock guards other processes.
    fun <T> File.withFileLock(block: () -> T): T {
        parentFile?.mkdirs()
        // Masking the sign bit keeps the shard between 0 and 63 for negative hash codes. Different
        // file names can share a shard and then wait on the same lock.
        val shard = (name.hashCode() and Int.MAX_VALUE) % LOCK_SHARDS
        val lockFile = File(parentFile, ".widget_cache_$shard.lck")
        val inProcessLock = lockMap.getOrPut(lockFile.absolutePath) { Any() }
        return synchronized(inProcessLock) {
            // The FileChannel lock blocks until it is acquired and is released when use closes it,
            // after block returns or throws.
            RandomAccessFile(lockFile, "rw").channel.use { channel -> channel.lock().use { block() } }
        }
    }
}
