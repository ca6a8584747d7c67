/*
 * Embeds an MP4 into a JPEG by letting the vendor SDK rewrite the JPEG file in place, either into
 * a caller-given output file for sharing or into the working JPEG, which is then copied to public
 * storage through the base class. Both paths get a JPEG path from JpegEnsurer and open the video
 * stream only after a creator exists. In finally, both close that stream and delete the JPEG only
 * when its path differs from the input image.
 */
package com.soltarex.somo.basework.common.livephoto.save.vendors

import android.content.Context
import android.util.Log
import com.soltarex.somo.basework.common.livephoto.save.CommonLivePhotoSave
import com.soltarex.somo.basework.common.livephoto.save.JpegEnsurer
import com.oplus.gallery.olive_editor.OLiveCreator
import java.io.File
import java.io.FileInputStream

/**
 * OPPO Live Photo 保存实现（基于 OLiveCreator）。
 *
 * 流程：
 *   1. JpegEnsurer 确保图片为 JPEG
 *   2. OLiveCreator.create(context, imagePath)
 *   3. setVideoData(FileInputStream, "video/mp4", 0, "xhs", true) 原地修改图片文件
 *   4. 调用 [saveFileToPublic] 把修改后的文件复制到公共目录
 */
class OppoLiveSave(
    context: Context,
    onSaveSuccess: () -> Unit = {},
) : CommonLivePhotoSave(context, onSaveSuccess) {

    companion object {
        private const val TAG = "OppoLiveSave"
    }

    // Returns false when the package manager is null or the feature query throws, so detection
    // errors count as unsupported.
    override fun enable(context: Context): Boolean {
        return try {
            val pm = context.packageManager ?: return false
            // OPPO 设备特征检测
            pm.hasSystemFeature("oplus.software.gallery.olive")
        } catch (e: Exception) {
            Log.e(TAG, "检测 OPPO Olive SDK 支持失败", e)
            false
        }
    }

    /**
     * 编码 Live Photo，不写入公共目录，仅在输出路径生成编码文件。
     * 先把 JPEG 复制到输出路径，再让 SDK 原地写入。
     *
     * @param context Context
     * @param imageFile 原始图片（作为基底）
     * @param videoFile MP4 视频文件
     * @param outputFile 输出文件
     * @return 是否成功
     */
    override suspend fun encodeForShare(
        context: Context,
        imageFile: File,
        videoFile: File,
        outputFile: File,
    ): Boolean {
        val jpegSource = JpegEnsurer.ensure(imageFile.absolutePath)
        val jpegIn = File(jpegSource)
        var ins: FileInputStream? = null
        return try {
            // 从 JPEG 复制到输出路径
            jpegIn.copyTo(outputFile, overwrite = true)

            val creator = OLiveCreator.create(context, outputFile.absolutePath)
                ?: run {
                    Log.e(TAG, "encodeForShare: OLiveCreator.create() 返回 null")
                    outputFile.delete()
                    return false
                }

            ins = FileInputStream(videoFile)
            val encodeResult = creator.setVideoData(ins, "video/mp4", 0L, "xhs", true)

            // Zero is the only result treated as success. On any other value, a null creator or an
            // exception, outputFile is deleted so no half-encoded file remains.
            val success = encodeResult == 0
            if (success) {
                Log.d(TAG, "encodeForShare: OPPO encode 成功")
            } else {
                outputFile.delete()
                Log.e(TAG, "encodeForShare: OPPO encode 失败: $encodeResult")
            }
            success
        } catch (e: Exception) {
            Log.e(TAG, "encodeForShare: OPPO encode 异常", e)
            outputFile.delete()
            false
        } finally {
            try { ins?.close() } catch (_: Exception) {}
            // JpegEnsurer 生成的临时文件在此清理
            if (jpegSource != imageFile.absolutePath) {
                try { jpegIn.delete() } catch (_: Exception) {}
            }
        }
    }

    override suspend fun saveToOS(
        imageFile: File,
        videoFile: File,
    ): Boolean {
        val jpegSource = JpegEnsurer.ensure(imageFile.absolutePath)
        val jpegIn = File(jpegSource)
        var ins: FileInputStream? = null
        var savedToPublic = false
        val result = try {
            // The SDK works on jpegIn directly, so when no conversion happened the caller's own
            // image file is rewritten.
            val creator = OLiveCreator.create(context, jpegIn.absolutePath)
                ?: run { Log.e(TAG, "OLiveCreator.create() 返回 null"); return false }

            ins = FileInputStream(videoFile)
            // setVideoData 原地（in-place）修改图片文件
            val encodeResult = creator.setVideoData(ins, "video/mp4", 0L, "xhs", true)
            val success = encodeResult == 0
            Log.d(TAG, "OPPO encode 结果: $encodeResult")
            success
        } catch (e: Exception) {
            Log.e(TAG, "OPPO Live Photo encode 异常", e)
            false
        } finally {
            // 在 setVideoData 之后复制到公共目录
            try {
                saveFileToPublic(jpegIn, "image/jpeg")
                savedToPublic = true
            } catch (e: Exception) {
                Log.e(TAG, "OPPO 保存到 DCIM 失败", e)
            }
            try { ins?.close() } catch (_: Exception) {}
            if (jpegSource != imageFile.absolutePath) {
                try { jpegIn.delete() } catch (_: Exception) {}
            }
        }
        // True only when the encode returned zero and the public copy completed without throwing.
        return result && savedToPublic
    }

}
