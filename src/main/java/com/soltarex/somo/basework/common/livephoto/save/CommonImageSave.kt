/*
 * Downloads an image and an optional video for a live-photo save record, optionally watermarks
 * both, and either writes them into the DCIM/Somo album through MediaStore or keeps them as cache
 * files that the record holds. imageSave runs saveImage and saveVideo at the same time on the IO
 * dispatcher. Each job posts its result to the record and then calls a check method. Those checks
 * fire onSaveSuccess at most once per record per save, using an identity set that the finally
 * block clears. onComplete receives one combined flag and a message. saveLiveType 1 sends the
 * video to the album, and saveStaticImage chooses between a MediaStore image and a temp JPEG.
 */
package com.soltarex.somo.basework.common.livephoto.save

import android.content.ContentValues
import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import android.util.Log
import com.soltarex.somo.basework.common.livephoto.LivePhotoHelper
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.util.Collections
import java.util.IdentityHashMap
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.withContext

/**
 * 合成图片/视频，保存到系统相册。
 */
open class CommonImageSave(
    val context: Context,
    val onSaveSuccess: () -> Unit = {},
    val saveLiveType: Int = 1
) : IImageSave {

    companion object {
        const val TAG = "CommonImageSave"
    }

    // Records whose onSaveSuccess has already fired during the current save.
    private val notifiedRecords: MutableSet<LivePhotoSaveRecord> =
        Collections.newSetFromMap(IdentityHashMap<LivePhotoSaveRecord, Boolean>())

    // The add runs under the set's own lock, so when the image and video jobs race, only the
    // caller whose add returns true invokes onSaveSuccess. The set compares by identity, so two
    // distinct record objects are tracked separately even if they are equal.
    private fun notifySaveSuccessOnce(record: LivePhotoSaveRecord) {
        val first = synchronized(notifiedRecords) { notifiedRecords.add(record) }
        if (first) onSaveSuccess?.invoke()
    }

    // Returns true whatever context is passed.
    override fun enable(context: Context) = true

    // coroutineScope makes an exception or cancellation in either async job cancel the other and
    // propagate out, while the finally block still runs. Example: the image saves and the video
    // fails, so onComplete gets (false, "图片已保存，视频保存失败").
    override suspend fun imageSave(
        record: LivePhotoSaveRecord,
        imageUrl: String,
        videoUrl: String,
        saveStaticImage: Boolean,
        addWatermark: Boolean,
        onComplete: (Boolean, String) -> Unit
    ) {
        try {
            coroutineScope {
                record.setSaveLiveType(saveLiveType)
                Log.d(TAG, "imageSave 开始: saveLiveType=$saveLiveType, saveStaticImage=$saveStaticImage, addWatermark=$addWatermark, isLivePhoto=${record.isLivePhoto()}, hasVideo=${videoUrl.isNotEmpty()}")

                // The result is posted to the record before checkSaveImageSuccess runs, and for
                // live photos that check reads the record's success flags rather than only this
                // local result.
                val imageDeferred = async(Dispatchers.IO) {
                    val result = saveImage(record, imageUrl, saveStaticImage, addWatermark)
                    Log.d(TAG, "图片保存完成: success=$result, imageFile=${record.imageFile?.absolutePath}")
                    record.postImageSaveResult(imageUrl, result)
                    checkSaveImageSuccess(record, result)
                    result
                }

                // With an empty videoUrl no video job starts and videoSuccess defaults to true. A
                // video failure posts code -7 and a success posts 0.
                val videoDeferred = if (videoUrl.isNotEmpty()) {
                    async(Dispatchers.IO) {
                        val isNeedSaveAlbum = saveLiveType == 1
                        val result = saveVideo(record, videoUrl, isNeedSaveAlbum, addWatermark)
                        Log.d(TAG, "视频保存完成: success=$result, videoFile=${record.videoFile?.absolutePath}, isNeedSaveAlbum=$isNeedSaveAlbum")
                        record.postVideoSaveResult(videoUrl, result, if (result) 0 else -7)
                        checkSaveLiveVideoSuccess(record, result)
                        result
                    }
                } else null

                // The image is awaited first; if that job threw, the scope has already cancelled
                // the video job and await rethrows.
                val imageSuccess = imageDeferred.await()
                val videoSuccess = videoDeferred?.await() ?: true

                val resultMsg = buildResultMessage(imageSuccess, videoSuccess, videoUrl.isNotEmpty())
                Log.d(TAG, "imageSave 完成: imageSuccess=$imageSuccess, videoSuccess=$videoSuccess, message=$resultMsg")
                // Overall success needs the image. When there is no video, the video part counts
                // as successful.
                onComplete.invoke(imageSuccess && (videoSuccess || videoUrl.isEmpty()), resultMsg)
            }
        } finally {
            // Runs on success, failure and cancellation. Removing the record lets a later
            // imageSave with the same record object fire onSaveSuccess again.
            record.releaseTemporaryVideoFile()
            synchronized(notifiedRecords) { notifiedRecords.remove(record) }
        }
    }

    // Worked cases: (true, false, hasVideo=true) gives the second message, and (false, true, true)
    // gives the third. Any case with a failed image and no video, such as (false, true, false),
    // falls to "保存失败".
    private fun buildResultMessage(imageSuccess: Boolean, videoSuccess: Boolean, hasVideo: Boolean): String = when {
        imageSuccess && (!hasVideo || videoSuccess) -> "已保存到相册"
        imageSuccess && hasVideo && !videoSuccess -> "图片已保存，视频保存失败"
        !imageSuccess && hasVideo && videoSuccess -> "视频已保存，图片保存失败"
        else -> "保存失败"
    }

    // Returns false for an empty URL, a failed decode or any Exception. The last two also set an
    // error message on the record.
    open suspend fun saveImage(
        record: LivePhotoSaveRecord,
        imageUrl: String,
        saveStaticImage: Boolean,
        addWatermark: Boolean = true
    ): Boolean = withContext(Dispatchers.IO) {
        if (imageUrl.isEmpty()) {
            Log.e(TAG, "图片 URL 为空")
            return@withContext false
        }

        try {
            val bitmap = LivePhotoHelper.downloadAndDecodeBitmap(imageUrl)
            if (bitmap == null) {
                Log.e(TAG, "图片解码失败: $imageUrl")
                record.setErrorMsg("图片解码失败")
                return@withContext false
            }

            val finalBitmap = if (addWatermark) {
                SomoWatermarkUtils.compositeImage(bitmap)
            } else {
                Log.d(TAG, "saveImage: 跳过水印合成（addWatermark=false）")
                bitmap
            }

            // When saveStaticImage is false, the image only goes to a cache JPEG and not to the
            // album. In both branches the record receives the file even when it is null, and
            // success means the file is non-null.
            if (!saveStaticImage) {
                val tempFile = saveBitmapToTempJpeg(finalBitmap)
                record.setSavedImageFile(tempFile)
                Log.d(TAG, "OS 模式：含水印图片临时文件已保存: ${tempFile?.absolutePath}")
                tempFile != null
            } else {
                val mediaUri = saveBitmapToMediaStore(finalBitmap)
                record.setSavedImageFile(mediaUri)
                Log.d(TAG, "XHS 模式图片（含水印）已保存: ${mediaUri?.absolutePath}")
                mediaUri != null
            }
        } catch (e: Exception) {
            Log.e(TAG, "保存图片失败", e)
            record.setErrorMsg(e.message ?: "保存图片异常")
            false
        }
    }

    // The final file is stored on the record before any album copy, so a video that is not copied
    // to the album stays available to the record.
    open suspend fun saveVideo(
        record: LivePhotoSaveRecord,
        videoUrl: String,
        isNeedSaveAlbum: Boolean,
        addWatermark: Boolean = true
    ): Boolean = withContext(Dispatchers.IO) {
        if (videoUrl.isEmpty()) {
            Log.e(TAG, "视频 URL 为空")
            return@withContext false
        }

        var downloadedFile: File? = null
        var wmProcessedFile: File? = null
        try {
            val cachedPath = LivePhotoHelper.downloadVideoForExport(context, videoUrl)
            if (cachedPath == null) {
                Log.e(TAG, "视频下载失败: $videoUrl")
                return@withContext false
            }

            val originalFile = File(cachedPath)
            downloadedFile = originalFile
            // 视频水印叠加失败时回退到原视频
            val watermarkedFile = if (addWatermark) {
                addWatermarkOrFallback(originalFile)
            } else {
                Log.d(TAG, "saveVideo: 跳过水印合成（addWatermark=false）")
                originalFile
            }
            wmProcessedFile = watermarkedFile
            // This check runs before the file is stored on the record. A save cancelled here
            // leaves record.videoFile untouched by this call, so the finally block deletes files
            // the record does not hold.
            ensureActive()
            record.setSavedVideoFile(watermarkedFile)
            return@withContext if (isNeedSaveAlbum) {
                // XHS 模式：立即保存到相册
                saveVideoFileToAlbum(watermarkedFile)
            } else {
                // OS 模式视频素材：不写入相册
                Log.d(TAG, "OS 模式视频素材（含水印）已就绪: ${watermarkedFile.absolutePath}")
                true
            }
        } catch (e: CancellationException) {
            // Rethrown so that cancellation reaches the enclosing scope instead of being reported
            // as a false result.
            throw e
        } catch (e: Exception) {
            Log.e(TAG, "保存视频失败", e)
            record.setErrorMsg(e.message ?: "保存视频异常")
            false
        } finally {
            // 下载的原视频未作为最终文件使用时删除
            if (downloadedFile != null && downloadedFile != wmProcessedFile) {
                downloadedFile.delete()
            }
            // 最终文件未被 record 持有时删除
            if (wmProcessedFile != null && wmProcessedFile != record.videoFile) {
                wmProcessedFile.delete()
            }
        }
    }

    open fun checkSaveLiveVideoSuccess(record: LivePhotoSaveRecord, isSuccess: Boolean) {
        // Both jobs call a check; the first to see both flags set fires onSaveSuccess, at most
        // once per save.
        if (record.isSaveImageSuccess() && record.isSaveVideoSuccess()) {
            notifySaveSuccessOnce(record)
        }
    }

    // For a non-live record, any successful image fires the callback without waiting for a video.
    // A live record also needs the video flag set on the record.
    open fun checkSaveImageSuccess(record: LivePhotoSaveRecord, isSuccess: Boolean) {
        if (isSuccess) {
            if (record.isLivePhoto()) {
                if (record.isSaveImageSuccess() && record.isSaveVideoSuccess()) {
                    notifySaveSuccessOnce(record)
                }
            } else {
                notifySaveSuccessOnce(record)
            }
        }
    }

    /**
     * 把视频叠加水印。失败时返回原文件，不影响后续保存。
     */
    private suspend fun addWatermarkOrFallback(rawVideoFile: File): File {
        // Uses the same cache subdirectory as the temp JPEGs, and a timestamp keeps each output
        // name distinct from earlier runs.
        val cacheDir = File(context.cacheDir, "live_photo_temp").apply {
            if (!exists()) mkdirs()
        }
        val wmOutput = File(cacheDir, "wm_video_${System.currentTimeMillis()}.mp4")
        return try {
            val processed = LivePhotoVideoWatermarkProcessor.process(rawVideoFile, wmOutput)
            // Only a true return together with a non-empty output file counts as success.
            // Otherwise the partial output is removed and the raw file is returned, so callers
            // never get an exception from watermarking.
            if (processed && wmOutput.exists() && wmOutput.length() > 0) {
                Log.d(TAG, "视频水印叠加成功: ${wmOutput.absolutePath} (${wmOutput.length()} bytes)")
                wmOutput
            } else {
                Log.w(TAG, "视频水印叠加失败，降级使用原视频: ${rawVideoFile.absolutePath}")
                wmOutput.delete()
                rawVideoFile
            }
        } catch (t: Throwable) {
            Log.e(TAG, "视频水印叠加异常，降级使用原视频", t)
            wmOutput.delete()
            rawVideoFile
        }
    }

    // Writes JPEG at quality 95 and then adds the AIGC metadata. Any Exception, including one from
    // the metadata writer, gives null.
    private fun saveBitmapToTempJpeg(bitmap: Bitmap): File? {
        return try {
            val cacheDir = File(context.cacheDir, "live_photo_temp").apply {
                if (!exists()) mkdirs()
            }
            val tempFile = File(cacheDir, "wm_${System.currentTimeMillis()}.jpg")

            // use closes the stream before the metadata writer opens the same file.
            FileOutputStream(tempFile).use { out ->
                bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out)
            }
            // 写入 AIGC 标识到含水印的 JPEG
            AIGCMetadataWriter.writeToJpeg(tempFile)
            tempFile
        } catch (e: Exception) {
            Log.e(TAG, "保存含水印图片到临时文件失败", e)
            null
        }
    }

    // From Android Q onward the item is inserted with IS_PENDING=1 and cleared to 0 only after the
    // bytes and metadata are written. Before Q no RELATIVE_PATH or pending flag is set.
    private fun saveBitmapToMediaStore(bitmap: Bitmap): File? {
        val fileName = "somo_${System.currentTimeMillis()}.jpg"
        val contentValues = ContentValues().apply {
            put(MediaStore.Images.Media.DISPLAY_NAME, fileName)
            put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg")
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_DCIM + "/Somo")
                put(MediaStore.Images.Media.IS_PENDING, 1)
            }
        }

        val contentResolver = context.contentResolver
        val uri = contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues)
        // A failed insert returns null without throwing, so saveImage reports failure.
        if (uri == null) return null

        return try {
            contentResolver.openOutputStream(uri)?.use { out ->
                bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out)
            }
            // 写入 AIGC 标识到含水印的 JPEG
            writeAigcMetadataToUri(uri)

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                contentValues.clear()
                contentValues.put(MediaStore.Images.Media.IS_PENDING, 0)
                contentResolver.update(uri, contentValues, null, null)
            }
            Log.d(TAG, "图片已保存到相册: $fileName")
            // The returned path is read back from the uri; if that fails it is built from
            // DCIM/Somo plus the display name, matching the RELATIVE_PATH set above.
            queryImagePath(uri)?.let { File(it) }
                ?: File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Somo/$fileName")
        } catch (e: IOException) {
            Log.e(TAG, "保存 Bitmap 到 MediaStore 失败", e)
            contentResolver.delete(uri, null, null)
            null
        }
    }

    // Delegates unchanged to the IImageSave default implementation.
    override suspend fun encodeForShare(context: android.content.Context, imageFile: java.io.File, videoFile: java.io.File, outputFile: java.io.File): Boolean {
        return super.encodeForShare(context, imageFile, videoFile, outputFile)
    }

    // Uses the same pending-then-publish MediaStore pattern as the image path, with the video
    // collection and an mp4 name.
    private fun saveVideoFileToAlbum(videoFile: File): Boolean {
        val fileName = "somo_live_photo_${System.currentTimeMillis()}.mp4"
        val contentValues = ContentValues().apply {
            put(MediaStore.Video.Media.DISPLAY_NAME, fileName)
            put(MediaStore.Video.Media.MIME_TYPE, "video/mp4")
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                put(MediaStore.Video.Media.RELATIVE_PATH, Environment.DIRECTORY_DCIM + "/Somo")
                put(MediaStore.Video.Media.IS_PENDING, 1)
            }
        }

        val contentResolver = context.contentResolver
        val uri = contentResolver.insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, contentValues)
        if (uri == null) return false

        return try {
            // Streams the file into the MediaStore item and leaves the source in place;
            // saveVideo's finally decides whether to delete it.
            contentResolver.openOutputStream(uri)?.use { out ->
                FileInputStream(videoFile).use { input -> input.copyTo(out) }
            }

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                contentValues.clear()
                contentValues.put(MediaStore.Video.Media.IS_PENDING, 0)
                contentResolver.update(uri, contentValues, null, null)
            }
            Log.d(TAG, "视频已保存到相册: $fileName")
            true
        } catch (e: IOException) {
            Log.e(TAG, "保存视频到 MediaStore 失败", e)
            contentResolver.delete(uri, null, null)
            false
        }
    }

    // Reads the DATA column of the inserted row. A missing row, a null cursor or any exception
    // gives null, and the caller then builds a DCIM/Somo path.
    private fun queryImagePath(uri: Uri): String? = try {
        context.contentResolver.query(uri, arrayOf(MediaStore.Images.Media.DATA), null, null, null)?.use { c ->
            if (c.moveToFirst()) c.getString(0) else null
        }
    } catch (e: Exception) {
        null
    }

    // Adds the AIGC metadata to the MediaStore item through its uri; it is called after the JPEG
    // stream has closed.
    private fun writeAigcMetadataToUri(uri: Uri) {
        AIGCMetadataWriter.writeToUri(context, uri)
    }
}
