/*
 * Turns a network image, and optionally a network video, into a JPEG in the app cache folder
 * share_cache and hands it to the system share chooser. share runs on the IO dispatcher. When a
 * video URL is given and the device supports LivePhoto, it tries the LivePhoto path first; if that
 * returns any Failure, it starts again with the static image path. Both paths write AIGC metadata,
 * wrap the file in a FileProvider content URI, and switch to Main only to launch the chooser.
 * Files use fixed names, so each share overwrites the last, and cleanShareCache empties the
 * folder.
 */
package com.soltarex.somo.basework.common.livephoto

import android.app.Activity
import android.content.ClipData
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.util.Log

import androidx.core.content.FileProvider

import com.soltarex.somo.basework.common.livephoto.save.AIGCMetadataWriter
import com.soltarex.somo.basework.common.livephoto.save.NoteImageSaveHelper
import com.soltarex.somo.basework.common.livephoto.save.SomoWatermarkUtils

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import java.io.File
import java.io.FileOutputStream

/**
 * Somo 图片/LivePhoto 分享工具类
 *
 * 负责将媒体内容通过系统分享面板分享出去。
 *
 * ## 能力
 * - 单张图片分享 —— 下载网络图 → Bitmap → 可选合成水印 → 写入 AIGC 元数据 → 分享面板
 * - LivePhoto 分享 —— 静态图 + 视频合成 LivePhoto JPEG 后分享；失败时降级为静态图分享
 *
 * ## Context 说明
 * - App Context 与 Activity Context 均可用；当 context 解析到 Activity 时前台显示分享面板，否则使用 NEW_TASK 启动
 */
object SomoShareManager {

    private const val TAG = "SomoShareManager"
    private const val SHARE_CACHE_DIR = "share_cache"

    /**
     * 分享结果
     */
    sealed class ShareResult {
        /** 调用系统分享面板成功（注意：不代表用户真正完成了分享动作） */
        data object Success : ShareResult()
        /** 分享失败，携带错误信息 */
        data class Failure(val message: String) : ShareResult()
    }

    /**
     * 从 Context 中解析出 Activity（若展示分享面板则需要 Activity）
     *
     * @return 解析到的 Activity，若无法解析则返回 null（调用方此时改用 NEW_TASK 启动分享面板）
     */
    private fun findActivity(context: Context): Activity? {
        // Unwraps base contexts until an Activity turns up. An Activity wrapped in a
        // ContextThemeWrapper is found on the second pass. An Application context ends the loop
        // once the base is no longer a ContextWrapper, which gives null.
        var context = context
        while (context is ContextWrapper) {
            if (context is Activity) return context
            context = context.baseContext
        }
        return null
    }

    // ====================== 公开 API ======================

    /**
     * 分享图片或 LivePhoto
     *
     * videoUrl 非空且设备支持 LivePhoto 时优先分享 LivePhoto，失败则降级分享静态图；否则直接分享静态图。
     *
     * @param context   Context（Activity 或 Application 均可）
     * @param imageUrl  网络图片 URL
     * @param videoUrl  网络视频 URL（为空时仅分享图片）
     * @param addWatermark 是否添加版权水印（默认 true；true 时内部调用 SomoWatermarkUtils 打水印）
     * @param onProgress 进度提示文字回调
     * @return 分享结果(注意：不代表用户真正完成了分享动作）
     */
    suspend fun share(
        context: Context,
        imageUrl: String,
        videoUrl: String = "",
        addWatermark: Boolean = true,
        onProgress: ((String) -> Unit)? = null
    ): ShareResult = withContext(Dispatchers.IO) {
        // An empty image URL fails before any download; an empty video URL only turns off the
        // LivePhoto attempt.
        if (imageUrl.isEmpty()) {
            return@withContext ShareResult.Failure("无可分享内容")
        }
        try {
            val needVideo = videoUrl.isNotEmpty()
            val saveHelper = NoteImageSaveHelper(context)

            // The device capability check is made only when there is a video to combine.
            if (needVideo && saveHelper.isDeviceSupportLivePhoto()) {
                val liveResult =
                    shareLivePhoto(context, saveHelper, imageUrl, videoUrl, addWatermark, onProgress)
                // Every LivePhoto failure is handled the same way, including a failed video
                // download, and its message is dropped. The fallback downloads and decodes the
                // image again from scratch.
                if (liveResult is ShareResult.Success) return@withContext liveResult
                Log.w(TAG, "LivePhoto 合成失败，降级分享静态图")
                return@withContext shareImage(context, imageUrl, addWatermark, onProgress)
            }

            shareImage(context, imageUrl, addWatermark, onProgress)
        } catch (e: Exception) {
            // Exceptions from either path end up here, for example FileProvider rejecting the
            // authority or startActivity failing, and are turned into a Failure that carries the
            // exception message.
            Log.e(TAG, "分享失败", e)
            ShareResult.Failure("分享失败: ${e.message}")
        }
    }


    // ====================== 核心实现 ======================

    /**
     * 分享图片：下载 Bitmap → 可选加水印 → 写入 AIGC 元数据 → 分享
     *
     * @param addWatermark 是否添加版权水印；true 时调用 SomoWatermarkUtils 打水印；false 则直接使用原图
     */
    private suspend fun shareImage(
        context: Context,
        imageUrl: String,
        addWatermark: Boolean,
        onProgress: ((String) -> Unit)?
    ): ShareResult {
        onProgress?.invoke("正在准备图片...")

        // A null decode returns early, before any cache file is created.
        val originalBitmap = LivePhotoHelper.downloadAndDecodeBitmap(imageUrl)
            ?: return ShareResult.Failure("图片下载失败")

        // 按需合成版权水印
        val compositeBitmap = if (addWatermark) {
            onProgress?.invoke("正在处理水印...")
            // The compositor may return a new Bitmap, which is why the cleanup below compares
            // identities.
            SomoWatermarkUtils.compositeImage(originalBitmap)
        } else {
            Log.d(TAG, "shareImage: 跳过水印合成（addWatermark=false）")
            originalBitmap
        }

        // 保存到分享临时缓存
        val shareFile = try {
            // The finally block recycles the bitmaps whether the save succeeds or returns null.
            saveBitmapToShareCache(context, compositeBitmap, "share_image.jpg")
        } finally {
            // 回收 Bitmap 内存
            if (compositeBitmap !== originalBitmap) compositeBitmap.recycle()
            originalBitmap.recycle()
        }
        if (shareFile == null) return ShareResult.Failure("保存分享文件失败")

        // 写入 AIGC 元数据
        writeAigcMetadata(shareFile)

        // 通过 FileProvider 获取 URI
        val shareUri = FileProvider.getUriForFile(
            context,
            "${context.packageName}.fileprovider",
            shareFile
        )

        onProgress?.invoke("正在分享...")
        val shareIntent = buildImageShareIntent(context, shareUri)
        // The chooser is started on the main thread, and execution then returns to the IO context.
        withContext(Dispatchers.Main) {
            startShareChooser(context, shareIntent)
        }

        Log.d(TAG, "分享图片成功: $imageUrl")
        return ShareResult.Success
    }

    /**
     * 分享 LivePhoto：静态图 + 视频 → 合成 LivePhoto JPEG → 分享合成文件
     */
    private suspend fun shareLivePhoto(
        context: Context,
        saveHelper: NoteImageSaveHelper,
        imageUrl: String,
        videoUrl: String,
        addWatermark: Boolean,
        onProgress: ((String) -> Unit)?
    ): ShareResult {
        onProgress?.invoke("正在准备 LivePhoto...")

        // 下载 Bitmap
        val originalBitmap = LivePhotoHelper.downloadAndDecodeBitmap(imageUrl)
            ?: return ShareResult.Failure("图片下载失败")
        // 按需合成版权水印
        val bitmap = if (addWatermark) SomoWatermarkUtils.compositeImage(originalBitmap) else originalBitmap

        // 保存静态图临时文件（供 LivePhoto 合成使用）
        val cacheDir = getShareCacheDir(context)
        // The fixed name means the next LivePhoto share overwrites this temporary still.
        val tempImageFile = File(cacheDir, "live_temp_image.jpg")
        try {
            FileOutputStream(tempImageFile).use { out ->
                bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out)
            }
        } catch (e: Exception) {
            tempImageFile.delete()
            return ShareResult.Failure("图片素材保存失败: ${e.message}")
        } finally {
            // The bitmap is recycled even when the catch block has already returned.
            bitmap.recycle()
            if (bitmap !== originalBitmap) originalBitmap.recycle()
        }
        // compress can finish without an exception yet write nothing, so an empty file also counts
        // as a failure.
        if (!tempImageFile.exists() || tempImageFile.length() == 0L) {
            tempImageFile.delete()
            return ShareResult.Failure("图片素材保存失败")
        }
        // Metadata is written into the still image that feeds the composition. The composed output
        // gets no separate writeAigcMetadata call.
        writeAigcMetadata(tempImageFile)

        // 下载视频文件
        val tempVideoPath = LivePhotoHelper.downloadVideoForExport(context, videoUrl)
        // The image temp file is removed on this path too, so a video failure leaves no still
        // behind.
        if (tempVideoPath == null) {
            tempImageFile.delete()
            return ShareResult.Failure("视频下载失败")
        }
        val tempVideoFile = File(tempVideoPath)

        // 合成 LivePhoto
        onProgress?.invoke("正在合成 LivePhoto...")
        // composeLivePhotoForShare writes into shareFile, and the result is checked below.
        val shareFile = File(cacheDir, "share_livephoto.jpg")
        val success = saveHelper.composeLivePhotoForShare(
            tempImageFile, tempVideoFile, shareFile
        )

        // 清理临时文件
        tempImageFile.delete()
        tempVideoFile.delete()

        // A true result still needs a non-empty file to exist, and a bad output is deleted before
        // reporting failure.
        if (!success || !shareFile.exists() || shareFile.length() == 0L) {
            shareFile.delete()
            return ShareResult.Failure("LivePhoto 合成失败")
        }

        // 分享合成文件
        val shareUri = FileProvider.getUriForFile(
            context,
            "${context.packageName}.fileprovider",
            shareFile
        )

        onProgress?.invoke("正在分享...")
        val shareIntent = buildImageShareIntent(context, shareUri)
        withContext(Dispatchers.Main) {
            startShareChooser(context, shareIntent)
        }

        Log.d(TAG, "分享 LivePhoto 成功: imageUrl=$imageUrl, videoUrl=$videoUrl")
        return ShareResult.Success
    }

    // ====================== Intent 构建 ======================

    /**
     * 构建图片分享 Intent
     *
     * type 固定为 "image/jpeg"，
     * 通过 ClipData 配合读取权限标志，让目标应用可以读取 content:// URI。
     */
    private fun buildImageShareIntent(context: Context, uri: Uri): Intent {
        // ACTION_SEND shares a single item. The URI goes both in EXTRA_STREAM and in clipData,
        // because the read grant flag applies to URIs carried in clipData.
        return Intent(Intent.ACTION_SEND).apply {
            type = "image/jpeg"
            putExtra(Intent.EXTRA_STREAM, uri)
            putExtra(Intent.EXTRA_TITLE, "分享图片")
            clipData = ClipData.newUri(context.contentResolver, "分享图片", uri)
            addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        }
    }


    /**
     * 拉起系统分享面板
     *
     * - Activity Context：直接 startActivity（前台）
     * - 非 Activity Context（Application Context）：添加 NEW_TASK 标志
     */
    private fun startShareChooser(context: Context, shareIntent: Intent) {
        // A null title leaves the chooser's default title in place.
        val chooser = Intent.createChooser(shareIntent, null)
        val activity = findActivity(context)
        if (activity != null) {
            // Activity Context：前台分享面板，不添加 NEW_TASK
            chooser.flags = chooser.flags and Intent.FLAG_ACTIVITY_NEW_TASK.inv()
            activity.startActivity(chooser)
        } else {
            // Application Context：必须添加 NEW_TASK 标志
            chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            Log.w(TAG, "使用非 Activity Context 启动分享面板，可能导致全屏显示")
            context.startActivity(chooser)
        }
    }

    // ====================== 辅助方法 ======================

    /**
     * 获取分享临时缓存目录（cacheDir/share_cache）
     *
     * 使用独立子目录，与其他缓存隔离，方便批量清理。
     */
    private fun getShareCacheDir(context: Context): File =
        File(context.cacheDir, SHARE_CACHE_DIR).also { if (!it.exists()) it.mkdirs() }

    /**
     * 将 Bitmap 保存到分享缓存目录
     *
     * @return 保存成功返回 File，失败返回 null
     */
    private fun saveBitmapToShareCache(context: Context, bitmap: Bitmap, fileName: String): File? {
        // The caller passes a fixed file name, so every static image share overwrites the same
        // file. Any compress or stream error is logged and becomes null.
        return try {
            val cacheDir = getShareCacheDir(context)
            val file = File(cacheDir, fileName)
            FileOutputStream(file).use { out ->
                bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out)
            }
            file
        } catch (e: Exception) {
            Log.e(TAG, "保存 Bitmap 到分享缓存失败", e)
            null
        }
    }

    /**
     * 将 AIGC 元数据写入 JPEG 文件
     */
    private fun writeAigcMetadata(file: File) {
        // Runs after the JPEG bytes are complete, because it edits the existing file in place.
        AIGCMetadataWriter.writeToJpeg(file)
    }

    /**
     * 清理分享缓存目录
     */
    fun cleanShareCache(context: Context) {
        try {
            val cacheDir = File(context.cacheDir, SHARE_CACHE_DIR)
            if (cacheDir.exists()) {
                // Only direct children are deleted, and delete results are ignored. listFiles
                // returns null when the path is not a directory or cannot be read, and then
                // nothing is deleted.
                cacheDir.listFiles()?.forEach { it.delete() }
            }
        } catch (e: Exception) {
            Log.w(TAG, "清理分享缓存失败", e)
        }
    }
}
