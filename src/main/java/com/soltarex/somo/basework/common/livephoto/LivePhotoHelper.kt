/*
 * Downloads live photo stills and motion videos through one shared OkHttp client and caches them
 * under the app cache directory, with each file named from an MD5 of its URL. Each download is
 * written to a temporary file and renamed into place only after it passes a check: a JPEG header
 * for images, or a readable video sample via MediaExtractor for videos. Calls on the same path are
 * serialized by mutexes taken from a fixed pool of 32. For export, the code makes sure an H.264
 * (AVC) copy exists, then hands a throwaway copy to saveVideoToAlbum, which writes it into
 * MediaStore and deletes it; cleanExpiredCache trims the video cache by age and total size.
 */
package com.soltarex.somo.basework.common.livephoto

import android.content.ContentValues
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.media.MediaExtractor
import android.media.MediaFormat
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import android.util.Log
import com.soltarex.somo.basework.common.livephoto.save.LivePhotoVideoWatermarkProcessor
import com.lorvodex.xhs.xyreif.fresco.decoder.utils.XYBitmapFactoryExtensionV2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.net.HttpURLConnection
import java.nio.ByteBuffer
import java.security.MessageDigest
import java.util.concurrent.CancellationException
import java.util.concurrent.TimeUnit

object LivePhotoHelper {

    private const val TAG = "LivePhotoHelper"
    // 按缓存文件路径分桶加锁，避免同一视频被并发写入
    private val videoCacheLocks = Array(32) { Mutex() }

    /**
     * Built lazily on first use and shared by every download, so connection pooling carries across
     * calls; the 60 second read timeout limits each read, not the whole transfer.
     */
    private val httpClient: OkHttpClient by lazy {
        OkHttpClient.Builder()
            .connectTimeout(30, TimeUnit.SECONDS)
            .readTimeout(60, TimeUnit.SECONDS)
            .build()
    }

    /**
     * Returns the video cache directory, creating it on demand; getPathFromUrl and
     * cleanExpiredCache both resolve paths through here.
     */
    private fun getLivePhotoCacheDir(context: Context): String {
        val dir = File(context.cacheDir, "live_photo_cache")
        if (!dir.exists()) dir.mkdirs()
        return dir.absolutePath
    }

    // ============ Public API ============

    suspend fun downloadAndDecodeBitmap(imageUrl: String): Bitmap? = withContext(Dispatchers.IO) {
        // An empty URL returns null without sending a request; an HTTP error, a missing body, a
        // failed decode or any thrown exception also ends in null instead of propagating.
        if (imageUrl.isEmpty()) {
            Log.e(TAG, "downloadAndDecodeBitmap: URL 为空")
            return@withContext null
        }
        try {
            val request = Request.Builder().url(imageUrl).build()
            // use closes the response on every exit, including the labeled return@withContext
            // calls inside the lambda.
            httpClient.newCall(request).execute().use { response: okhttp3.Response ->
                if (!response.isSuccessful) {
                    Log.e(TAG, "downloadAndDecodeBitmap: 下载失败 HTTP ${response.code}, url=$imageUrl")
                    return@withContext null
                }
                val body = response.body
                if (body == null) {
                    Log.e(TAG, "downloadAndDecodeBitmap: 响应体为空")
                    return@withContext null
                }
                val options = BitmapFactory.Options().apply {
                    inPreferredConfig = Bitmap.Config.ARGB_8888
                }
                // Decodes straight from the response stream with ARGB_8888 (4 bytes per pixel), so
                // the image is never written to disk.
                val bitmap = body.byteStream().use { XYBitmapFactoryExtensionV2.decodeStream(it, null, options, true) }
                Log.d(TAG, "downloadAndDecodeBitmap: 解码${if (bitmap != null) "成功 ${bitmap.width}x${bitmap.height}" else "失败"}, url=$imageUrl")
                bitmap
            }
        } catch (e: Exception) {
            Log.e(TAG, "downloadAndDecodeBitmap: 异常, url=$imageUrl", e)
            null
        }
    }

    /**
     * Returns a JPEG in live_photo_temp named from the URL's MD5; a later call for the same URL
     * reuses that file. JPEG bytes are kept exactly as downloaded so EXIF survives, while any
     * other format is re-encoded at quality 95.
     */
    suspend fun downloadRawToTempFile(context: Context, imageUrl: String): File? =
        withContext(Dispatchers.IO) {
            if (imageUrl.isEmpty()) {
                Log.e(TAG, "downloadRawToTempFile: URL 为空")
                return@withContext null
            }
            try {
                val tempDir = File(context.cacheDir, "live_photo_temp")
                if (!tempDir.exists()) tempDir.mkdirs()
                val outFile = File(tempDir, "raw_${md5(imageUrl)}.jpg")
                // Takes the same lock pool as the videos, keyed on the final path, so the .tmp
                // file for one URL is only ever written by one coroutine at a time.
                lockFor(outFile).withLock {
                // A cache hit needs a non-empty file that starts with the JPEG signature; anything
                // else at that path is deleted and fetched again.
                if (outFile.exists() && outFile.length() > 0 && isJpegFile(outFile)) {
                    Log.d(TAG, "downloadRawToTempFile: 缓存命中 ${outFile.absolutePath}")
                    return@withContext outFile
                }
                if (outFile.exists()) {
                    outFile.delete()
                }

                val request = Request.Builder().url(imageUrl).build()
                httpClient.newCall(request).execute().use { response: okhttp3.Response ->
                    if (!response.isSuccessful) {
                        Log.e(TAG, "downloadRawToTempFile: 下载失败 HTTP ${response.code}, url=$imageUrl")
                        return@withContext null
                    }
                    val body = response.body
                    if (body == null) {
                        Log.e(TAG, "downloadRawToTempFile: 响应体为空, url=$imageUrl")
                        return@withContext null
                    }
                    val tmpFile = File(tempDir, "raw_${md5(imageUrl)}.tmp")
                    body.byteStream().use { input ->
                        tmpFile.outputStream().use { output ->
                            input.copyTo(output)
                        }
                    }
                    if (isJpegFile(tmpFile)) {
                        Log.d(TAG, "downloadRawToTempFile: JPEG 格式，保留原始字节（含 EXIF）")
                    } else {
                        Log.w(TAG, "downloadRawToTempFile: 检测到非 JPEG，转码为 JPEG (url=$imageUrl)")
                        // The whole file is decoded before FileOutputStream truncates it, so
                        // overwriting tmpFile with the re-encoded JPEG is safe only in this order.
                        val bitmap = BitmapFactory.decodeFile(tmpFile.absolutePath)
                        if (bitmap != null) {
                            FileOutputStream(tmpFile).use { out ->
                                bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out)
                            }
                            bitmap.recycle()
                        } else {
                            Log.e(TAG, "downloadRawToTempFile: 非 JPEG 转码失败，无法解码原始文件")
                            tmpFile.delete()
                            return@withContext null
                        }
                    }
                    // The output name appears only once the file is complete; renameTo reports
                    // failure by returning false rather than throwing, so the temp file is removed
                    // by hand.
                    val renamed = tmpFile.renameTo(outFile)
                    if (renamed) {
                        Log.d(TAG, "downloadRawToTempFile: 完成 ${outFile.absolutePath} (${outFile.length()} bytes)")
                        return@withContext outFile
                    } else {
                        Log.e(TAG, "downloadRawToTempFile: 重命名临时文件失败, url=$imageUrl")
                        tmpFile.delete()
                        return@withContext null
                    }
                }
                }
            } catch (e: Exception) {
                Log.e(TAG, "downloadRawToTempFile: 异常, url=$imageUrl", e)
                null
            }
        }

    /**
     * Returns the absolute path of the validated cached video; onProgress receives percentages
     * from 0 to 100 and gets 100 straight away on a cache hit.
     */
    suspend fun downloadVideo(
        context: Context,
        videoUrl: String,
        onProgress: ((Int) -> Unit)? = null
    ): String? = withContext(Dispatchers.IO) {
        // isBlank also rejects whitespace-only URLs, which the other entry points check only for
        // emptiness.
        if (videoUrl.isBlank()) return@withContext null
        val localFile = File(getPathFromUrl(context, videoUrl))
        // Callers under the same lock call downloadVideoLocked rather than downloadVideo, because
        // Mutex is not reentrant and taking the lock a second time would suspend forever.
        lockFor(localFile).withLock {
            downloadVideoLocked(localFile, videoUrl, onProgress)?.absolutePath
        }
    }

    suspend fun downloadVideoForExport(context: Context, videoUrl: String): String? {
        // 取消时清理已创建的导出副本
        var exportCopy: File? = null
        // The outer catch deletes a copy that the inner block already finished if cancellation
        // arrives as withContext returns, so a cancelled caller leaves no orphan copy behind.
        try {
            return withContext(Dispatchers.IO) {
                if (videoUrl.isBlank()) return@withContext null
                val localFile = File(getPathFromUrl(context, videoUrl))
                lockFor(localFile).withLock {
                    val cachedFile = downloadVideoLocked(localFile, videoUrl, onProgress = null)
                        ?: return@withLock null
                    // The cached file is inspected again to learn its codec, since
                    // downloadVideoLocked returns only the file.
                    val cachedInfo = inspectVideo(cachedFile) ?: return@withLock null
                    val sourceFile = if (cachedInfo.mime == MediaFormat.MIMETYPE_VIDEO_AVC) {
                        cachedFile
                    } else {
                        // The AVC version is cached next to the original with a .avc.mp4 suffix
                        // and reused on later exports whenever it still inspects as AVC.
                        val avcFile = File(localFile.absolutePath + ".avc.mp4")
                        val avcInfo = inspectVideo(avcFile)
                        when {
                            avcInfo?.mime == MediaFormat.MIMETYPE_VIDEO_AVC -> avcFile
                            // Converts only when no valid AVC copy exists; a failed conversion
                            // makes the whole export return null.
                            ensureH264Codec(cachedFile, avcFile) -> avcFile
                            else -> return@withLock null
                        }
                    }

                    val tempDir = File(context.cacheDir, "live_photo_temp").apply { mkdirs() }
                    var tempFile: File? = null
                    try {
                        // Cancellation is checked before and after the copy so that a cancelled
                        // export never creates a copy or hands one back.
                        currentCoroutineContext().ensureActive()
                        // createTempFile gives every export its own name, so concurrent exports of
                        // different URLs never overwrite each other's copies.
                        val copy = File.createTempFile("export_video_", ".mp4", tempDir)
                        tempFile = copy
                        exportCopy = copy
                        sourceFile.copyTo(copy, overwrite = true)
                        val copiedInfo = inspectVideo(copy)
                        // check throws IllegalStateException when the copy does not read back as
                        // AVC; the generic catch below deletes the copy and returns null.
                        check(copiedInfo?.mime == MediaFormat.MIMETYPE_VIDEO_AVC)
                        currentCoroutineContext().ensureActive()
                        copy.absolutePath
                    } catch (e: CancellationException) {
                        tempFile?.delete()
                        throw e
                    } catch (e: Exception) {
                        tempFile?.delete()
                        Log.e(TAG, "导出视频副本失败", e)
                        null
                    }
                }
            }
        } catch (e: CancellationException) {
            exportCopy?.delete()
            throw e
        }
    }

    /**
     * Downloads one after another in the caller's coroutine; empty URLs are skipped, and blank
     * ones are dropped inside downloadVideo.
     */
    suspend fun preloadVideos(context: Context, videoUrls: List<String>) {
        videoUrls.filter { it.isNotEmpty() }.forEach { downloadVideo(context, it) }
    }

    suspend fun saveVideoToAlbum(context: Context, videoUrl: String): Boolean =
        withContext(Dispatchers.IO) {
            if (videoUrl.isEmpty()) return@withContext false
            // The export copy belongs to this method and is deleted in the finally block whether
            // or not the save succeeds.
            val videoPath = downloadVideoForExport(context, videoUrl) ?: return@withContext false
            val file = File(videoPath)
            try {
                // The millisecond timestamp keeps display names distinct across saves.
                val fileName = "xhs_live_photo_${System.currentTimeMillis()}.mp4"
                val values = ContentValues().apply {
                    put(MediaStore.Video.Media.DISPLAY_NAME, fileName)
                    put(MediaStore.Video.Media.MIME_TYPE, "video/mp4")
                    // On Android Q and later the video goes to DCIM/Somo and is marked pending,
                    // which hides it from other apps until it is cleared after the write.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        put(MediaStore.Video.Media.RELATIVE_PATH, Environment.DIRECTORY_DCIM + "/Somo")
                        put(MediaStore.Video.Media.IS_PENDING, 1)
                    }
                }
                val contentResolver = context.contentResolver
                val uri = contentResolver.insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values)
                    ?: return@withContext false
                try {
                    contentResolver.openOutputStream(uri)?.use { out ->
                        FileInputStream(file).use { it.copyTo(out) }
                    }
                } catch (e: IOException) {
                    // A failed write deletes the half-created MediaStore row before the error
                    // reaches the outer catch, which returns false.
                    contentResolver.delete(uri, null, null)
                    throw e
                }
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    values.clear(); values.put(MediaStore.Video.Media.IS_PENDING, 0)
                    contentResolver.update(uri, values, null, null)
                }
                Log.d(TAG, "视频已保存到相册: $fileName"); true
            } catch (e: IOException) {
                Log.e(TAG, "保存视频到相册失败", e); false
            } finally {
                file.delete()
            }
        }

    /**
     * The cache file name is the 32-character hex MD5 of the URL with no extension, so the same
     * URL always maps to the same path.
     */
    fun getPathFromUrl(context: Context, videoUrl: String): String =
        File(getLivePhotoCacheDir(context), md5(videoUrl).lowercase()).absolutePath

    /**
     * Uses inspectVideo rather than a plain existence check, so a corrupt cache file or one with
     * no samples reports false.
     */
    fun isCached(context: Context, videoUrl: String): Boolean {
        if (videoUrl.isEmpty()) return false
        return inspectVideo(File(getPathFromUrl(context, videoUrl))) != null
    }

    // 206 响应只有在 Content-Range 覆盖整个文件时才可接受
    internal fun isCompleteContentRange(value: String?): Boolean {
        if (value == null) return false
        // For example "bytes 0-999/1000" gives end 999 and total 1000 and is accepted; "bytes
        // 0-499/1000" is rejected, and "bytes 100-999/1000" or an unknown total "*" fails the
        // regex.
        val match = Regex("bytes 0-([0-9]+)/([0-9]+)").matchEntire(value.trim()) ?: return false
        val end = match.groupValues[1].toLongOrNull() ?: return false
        val total = match.groupValues[2].toLongOrNull() ?: return false
        return total > 0 && end == total - 1
    }

    /**
     * Holds the MIME type of the first video track that has positive dimensions and a readable
     * first sample.
     */
    data class VideoInfo(val mime: String)

    /**
     * The caller must hold lockFor(localFile). The method returns the validated cache file, or
     * null on any failure other than cancellation, which is rethrown.
     */
    private suspend fun downloadVideoLocked(
        localFile: File,
        videoUrl: String,
        onProgress: ((Int) -> Unit)?
    ): File? {
        val cachedInfo = inspectVideo(localFile)
        if (cachedInfo != null) {
            Log.d(TAG, "有效视频缓存命中: codec=${cachedInfo.mime}")
            onProgress?.invoke(100)
            return localFile
        }
        /**
         * A file exists here only if inspectVideo already rejected it, so it is removed before
         * downloading again.
         */
        if (localFile.exists()) {
            Log.w(TAG, "视频缓存损坏或无有效样本，重新下载")
            localFile.delete()
        }
        localFile.parentFile?.mkdirs()
        var tempFile: File? = null
        return try {
            currentCoroutineContext().ensureActive()
            val request = Request.Builder()
                .url(videoUrl)
                .header("Accept-Encoding", "identity")
                .build()
            httpClient.newCall(request).execute().use { response: Response ->
                if (!response.isSuccessful) {
                    Log.e(TAG, "下载失败: HTTP ${response.code}")
                    return@use null
                }
                // A 206 is accepted only when its Content-Range covers the whole file, as
                // isCompleteContentRange checks.
                if (response.code == HttpURLConnection.HTTP_PARTIAL && !isCompleteContentRange(response.header("Content-Range"))) {
                    Log.e(TAG, "下载返回不完整视频分段")
                    return@use null
                }
                val body = response.body ?: return@use null
                val contentLength = body.contentLength()
                // The temp file is created in the cache directory itself, so the later rename
                // stays on one filesystem.
                val downloadFile = File.createTempFile(localFile.name + "-", ".download", localFile.parentFile)
                tempFile = downloadFile
                val downloaded = body.byteStream().use { input ->
                    FileOutputStream(downloadFile).use { output ->
                        val buffer = ByteArray(8192)
                        var total = 0L
                        while (true) {
                            val read = input.read(buffer)
                            if (read == -1) break
                            // Cancellation is checked after every 8 KiB read, so a cancelled
                            // download stops early and the finally block removes the partial file.
                            currentCoroutineContext().ensureActive()
                            output.write(buffer, 0, read)
                            total += read
                            if (contentLength > 0) {
                                // Multiplying before dividing keeps precision in Long; for
                                // example, 4096 of 8192 bytes gives 50.
                                val progress = (100 * total / contentLength).toInt()
                                onProgress?.invoke(progress.coerceIn(0, 100))
                            }
                        }
                        total
                    }
                }
                // A contentLength of -1 means the length is unknown, so the check is skipped;
                // otherwise any difference counts as a truncated download.
                if (contentLength >= 0 && downloaded != contentLength) {
                    throw IllegalStateException("Video download length mismatch")
                }
                val downloadedInfo = inspectVideo(downloadFile)
                    ?: throw IllegalStateException("Downloaded file has no readable video samples")
                currentCoroutineContext().ensureActive()
                if (downloadFile.renameTo(localFile)) {
                    Log.d(TAG, "原始视频下载完成: bytes=${localFile.length()}, codec=${downloadedInfo.mime}")
                    onProgress?.invoke(100)
                    localFile
                } else {
                    Log.e(TAG, "重命名临时文件失败")
                    null
                }
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Log.e(TAG, "下载异常", e)
            null
        } finally {
            // After a successful rename the temp path no longer exists, so this delete only has an
            // effect on the failure paths.
            tempFile?.delete()
        }
    }

    /**
     * Converts file through LivePhotoVideoWatermarkProcessor into a temp file beside it, and moves
     * the result to avcFile only when it inspects as AVC. Returns true only after that rename
     * succeeds.
     */
    private suspend fun ensureH264Codec(file: File, avcFile: File): Boolean {
        val tempFile = File.createTempFile(file.name + "-", ".h264.tmp", file.parentFile)
        var ready = false
        try {
            val processed = LivePhotoVideoWatermarkProcessor.process(file, tempFile, false)
            currentCoroutineContext().ensureActive()
            if (processed) {
                val info = inspectVideo(tempFile)
                if (info?.mime == MediaFormat.MIMETYPE_VIDEO_AVC) {
                    if (!tempFile.renameTo(avcFile)) {
                        Log.e(TAG, "AVC 缓存替换失败，保留原始视频")
                    } else {
                        Log.d(TAG, "AVC 导出缓存已就绪: bytes=${avcFile.length()}")
                        ready = true
                    }
                } else {
                    Log.e(TAG, "转码产物无有效 AVC 样本，保留原始视频")
                }
            } else {
                Log.e(TAG, "转码产物无有效 AVC 样本，保留原始视频")
            }
        } finally {
            tempFile.delete()
        }
        return ready
    }

    /**
     * Returns the first track that is a video with positive width and height and whose first
     * sample can be read; firstNotNullOfOrNull stops at the first match.
     */
    private fun inspectVideo(file: File): VideoInfo? {
        if (!file.isFile || file.length() <= 0) return null
        val first = MediaExtractor()
        return try {
                first.setDataSource(file.absolutePath)
                (0 until first.trackCount).firstNotNullOfOrNull { index ->
                    val format = first.getTrackFormat(index)
                    val mime = format.getString(MediaFormat.KEY_MIME) ?: return@firstNotNullOfOrNull null
                    if (!mime.startsWith("video/") ||
                        format.getInteger(MediaFormat.KEY_WIDTH) <= 0 ||
                        format.getInteger(MediaFormat.KEY_HEIGHT) <= 0) return@firstNotNullOfOrNull null
                    first.selectTrack(index)
                    // On P and later the buffer is sized to the actual current sample and accepted
                    // only between 1 byte and 32 MiB; a sample outside that range makes the track
                    // count as unusable.
                    val maxInputSize = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                        first.getSampleSize().takeIf { it in 1..33554432 }?.toInt()
                    } else {
                        // Before P the code estimates the size: for example 1920x1080 gives
                        // 1920*1080*3/2 = 3110400 bytes, while 320x240 gives 115200, which is
                        // raised to the 1 MiB floor.
                        val estimatedSize = if (format.containsKey(MediaFormat.KEY_MAX_INPUT_SIZE)) {
                            format.getInteger(MediaFormat.KEY_MAX_INPUT_SIZE).toLong()
                        } else {
                            format.getInteger(MediaFormat.KEY_WIDTH).toLong() *
                                format.getInteger(MediaFormat.KEY_HEIGHT) * 3 / 2
                        }
                        estimatedSize.coerceIn(1024L * 1024, 32L * 1024 * 1024).toInt()
                    }
                    if (maxInputSize == null) {
                        first.unselectTrack(index)
                        return@firstNotNullOfOrNull null
                    }
                    val buffer = ByteBuffer.allocate(maxInputSize)
                    // A negative sampleTime means no sample is available, so readSampleData is
                    // never reached for an empty track.
                    val hasSample = first.sampleTime >= 0 && first.readSampleData(buffer, 0) > 0
                    first.unselectTrack(index)
                    if (hasSample) VideoInfo(mime) else null
                }
            } catch (e: Exception) {
                // A missing width or height key makes getInteger throw, so the whole file is
                // rejected here rather than the scan moving on to the next track.
                Log.w(TAG, "视频缓存无法读取有效轨道/样本", e); null
            } finally {
                // The extractor is released on every path, since it holds native resources.
                first.release()
            }
    }

    /**
     * Checks for the JPEG prefix FF D8 FF; a file shorter than 3 bytes leaves zeros in the buffer
     * and fails the test.
     */
    private fun isJpegFile(file: File): Boolean {
        return try {
            file.inputStream().use { input ->
                val h = ByteArray(3)
                input.read(h)
                h[0] == 0xFF.toByte() && h[1] == 0xD8.toByte() && h[2] == 0xFF.toByte()
            }
        } catch (e: Exception) {
            false
        }
    }

    /**
     * Masking with Int.MAX_VALUE makes the hash non-negative before the modulo; for example, a
     * hash of -5 becomes 2147483643, which maps to bucket 27.
     */
    private fun lockFor(file: File): Mutex =
        videoCacheLocks[(file.absolutePath.hashCode() and Int.MAX_VALUE) % videoCacheLocks.size]

    /**
     * Hashes the UTF-8 bytes of the URL and formats them as 32 lowercase hex characters.
     */
    private fun md5(input: String): String =
        MessageDigest.getInstance("MD5").digest(input.toByteArray())
            .joinToString("") { "%02x".format(it) }

    /**
     * Works only on live_photo_cache, counting every entry in it, including .avc.mp4 copies;
     * live_photo_temp is left alone.
     */
    fun cleanExpiredCache(context: Context) {
        val dir = File(getLivePhotoCacheDir(context))
        if (!dir.exists()) return
        val now = System.currentTimeMillis()
        dir.listFiles()?.toMutableList()?.let { list ->
            // 先删除超过 7 天的缓存，再按最早修改时间淘汰直到不超过 20MB
            list.removeAll { file ->
                if (now - file.lastModified() > 7L * 24 * 60 * 60 * 1000) {
                    // Anything last modified more than 7 days ago is deleted and dropped from the
                    // list before the sizes are added up.
                    file.delete()
                    true
                } else {
                    false
                }
            }
            var totalSize = list.sumOf { it.length() }
            if (totalSize > 20L * 1024 * 1024) {
                // Oldest files go first: for example, three 8 MB files total 24 MB, and deleting
                // the oldest brings the total to 16 MB, which ends the loop.
                list.sortBy { it.lastModified() }
                for (f in list) {
                    if (totalSize <= 20L * 1024 * 1024) break
                    totalSize -= f.length(); f.delete()
                }
            }
        }
    }


}
