/*
 * Saves a remote image or live photo (image plus video) through a saver chosen by the device's
 * manufacturer string, and can also compose a live photo into a file for sharing. Every path looks
 * up the manufacturer in imageSaveMap and uses that saver only when it exists and its
 * enable(context) returns true. Otherwise, or when the vendor path throws, saving falls back to
 * CommonImageSave with saveStaticImage = true and no video, so only the still image is kept. The
 * class also reports which storage permissions the current API level needs and whether they are
 * granted, and StoragePermissionHelper relies on both answers.
 */
package com.soltarex.somo.basework.common.livephoto.save

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.util.Log
import androidx.core.content.ContextCompat
import com.soltarex.somo.basework.common.livephoto.save.vendors.HonorLiveSave
import com.soltarex.somo.basework.common.livephoto.save.vendors.HuaweiLiveSave
import com.soltarex.somo.basework.common.livephoto.save.vendors.MeizuLiveSave
import com.soltarex.somo.basework.common.livephoto.save.vendors.NubiaLiveSave
import com.soltarex.somo.basework.common.livephoto.save.vendors.OppoLiveSave
import com.soltarex.somo.basework.common.livephoto.save.vendors.VivoLiveSave
import com.soltarex.somo.basework.common.livephoto.save.vendors.XiaoMiLiveSave
import java.io.File

/**
 * onSaveSuccess defaults to a no-op and is handed to every vendor saver and to the fallback saver.
 */
class NoteImageSaveHelper(
    private val context: Context,
    private val onSaveSuccess: () -> Unit = {}
) {

    // Keys must match LivePhotoDeviceUtil.manufacture exactly, and several keys share one
    // implementation class. Every entry is a separate instance built when this helper is
    // constructed, and all of them share onSaveSuccess.
    private val imageSaveMap: Map<String, IImageSave> = mapOf(
        "oppo" to OppoLiveSave(context, onSaveSuccess),
        "oneplus" to OppoLiveSave(context, onSaveSuccess),
        "realme" to OppoLiveSave(context, onSaveSuccess),
        "vivo" to VivoLiveSave(context, onSaveSuccess),
        "honor" to HonorLiveSave(context, onSaveSuccess),
        "meizu" to MeizuLiveSave(context, onSaveSuccess),
        "xiaomi" to XiaoMiLiveSave(context, onSaveSuccess),
        "huawei" to HuaweiLiveSave(context, onSaveSuccess),
        "nubia" to NubiaLiveSave(context, onSaveSuccess),
        "shenqijiyuan" to NubiaLiveSave(context, onSaveSuccess),
        "zte" to NubiaLiveSave(context, onSaveSuccess)
    )

    // Fallback saver for records that are not live photos, for unmatched or disabled
    // manufacturers, and for vendor exceptions.
    private val imageSave = CommonImageSave(context, onSaveSuccess)

    // Returns false without encoding when no saver matches or enable(context) is false. Otherwise
    // it returns the vendor's encodeForShare result. Any Throwable from the lookup, the enable
    // check or the encoding is logged and turned into false, so callers only ever see a Boolean.
    suspend fun composeLivePhotoForShare(
        imageFile: File,
        videoFile: File,
        outputFile: File
    ): Boolean {
        return try {
            val manufacture = LivePhotoDeviceUtil.manufacture
            val savingFactory = imageSaveMap[manufacture]
            // The null check comes first, so enable is never called on a missing saver.
            if (savingFactory == null || !savingFactory.enable(context)) {
                Log.d(TAG, "composeLivePhotoForShare: 厂商不支持 ($manufacture)")
                false
            } else {
                Log.d(TAG, "composeLivePhotoForShare: 使用厂商 $manufacture encode")
                savingFactory.encodeForShare(context, imageFile, videoFile, outputFile)
            }
        } catch (e: Throwable) {
            Log.e(TAG, "composeLivePhotoForShare: 合成异常", e)
            false
        }
    }

    // API 33+ needs both READ_MEDIA_IMAGES and READ_MEDIA_VIDEO, API 29–32 needs nothing, and
    // anything below 29 needs WRITE_EXTERNAL_STORAGE. hasStoragePermission must use the same
    // tiers.
    fun getRequiredPermissions(): Array<String> {
        return when {
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU -> {
                arrayOf(
                    Manifest.permission.READ_MEDIA_IMAGES,
                    Manifest.permission.READ_MEDIA_VIDEO
                )
            }
            // The empty array means there is nothing to request, and StoragePermissionHelper then
            // runs the action directly.
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q -> {
                emptyArray()
            }
            else -> {
                arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE)
            }
        }
    }

    // API 29–32 returns true without checking anything. API 33+ is true only when both media
    // permissions are granted.
    fun hasStoragePermission(): Boolean {
        return when {
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU -> {
                ContextCompat.checkSelfPermission(
                    context,
                    Manifest.permission.READ_MEDIA_IMAGES
                ) == PackageManager.PERMISSION_GRANTED &&
                        ContextCompat.checkSelfPermission(
                            context,
                            Manifest.permission.READ_MEDIA_VIDEO
                        ) == PackageManager.PERMISSION_GRANTED
            }
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q -> {
                true
            }
            else -> {
                ContextCompat.checkSelfPermission(
                    context,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                ) == PackageManager.PERMISSION_GRANTED
            }
        }
    }

    companion object {
        private const val TAG = "NoteImageSaveHelper"
    }

    // Records that are not live photos skip the vendor lookup and are saved as a still image with
    // the video URL still passed. Live records go to the vendor saver with saveStaticImage =
    // false.
    suspend fun imageSave(
        record: LivePhotoSaveRecord,
        imgUrl: String,
        videoUrl: String,
        addWatermark: Boolean = true,
        onComplete: (success: Boolean, message: String) -> Unit
    ) {
        if (!record.isLivePhoto()) {
            // 小红书
            imageSave.imageSave(record, imgUrl, videoUrl, saveStaticImage = true, addWatermark = addWatermark, onComplete = onComplete)
            return
        }

        val manufacture = LivePhotoDeviceUtil.manufacture
        try {
            // If the lookup, enable or the vendor imageSave throws, the catch below logs it and
            // control falls through to the still-image save after the try.
            val imageSaving = imageSaveMap[manufacture]
            if (imageSaving != null && imageSaving.enable(context)) {
                Log.d(TAG, "使用厂商 OS 模式保存: $manufacture, addWatermark=$addWatermark")
                imageSaving.imageSave(record, imgUrl, videoUrl, saveStaticImage = false, addWatermark = addWatermark, onComplete = onComplete)
                return
            } else {
                Log.d(TAG, "厂商不支持 Live 保存($manufacture)，降级到 XHS 模式（仅保存静态图），addWatermark=$addWatermark")
                // 降级到 XHS 模式：只保存静态图
                imageSave.imageSave(record, imgUrl, "", saveStaticImage = true, addWatermark = addWatermark, onComplete = onComplete)
                return
            }
        } catch (e: Throwable) {
            Log.e(TAG, "厂商保存异常，降级到 XHS 模式（仅保存静态图）", e)
        }

        // 异常降级：仅保存静态图
        imageSave.imageSave(record, imgUrl, "", saveStaticImage = true, addWatermark = addWatermark, onComplete = onComplete)
    }

    // Uses the same selection test as the save paths but saves nothing. Any exception counts as
    // unsupported.
    fun isDeviceSupportLivePhoto(): Boolean {
        return try {
            val manufacture = LivePhotoDeviceUtil.manufacture
            val imageSaving = imageSaveMap[manufacture]
            imageSaving != null && imageSaving.enable(context)
        } catch (e: Throwable) {
            Log.w(TAG, "LivePhoto 支持检测异常", e)
            false
        }
    }
}
