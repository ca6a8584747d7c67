package com.soltarex.somo.basework.common.livephoto.save

import android.content.Context

import java.io.File

/**
 * Only enable and imageSave must be implemented; encodeForShare returns false unless overridden.
 */
interface  IImageSave {
    //此处若为true，则当前设备可以进行实况照片平台信息保存
    fun enable(context: Context):Boolean

    /**
     * Overrides cannot redeclare defaults, so addWatermark = true applies to every implementation.
     */
    suspend fun imageSave(
        record: LivePhotoSaveRecord,
        imageUrl: String,
        videoUrl: String,
        saveStaticImage: Boolean,//是否保存静态图片相册
        addWatermark: Boolean = true,//是否添加水印
        onComplete: (Boolean, String) -> Unit
    )

    /**
     * 将 [imageFile]（静态图）和 [videoFile]（实况视频）编码后输出到 [outputFile]，用于分享。
     *
     * 默认实现返回 false。
     *
     * @param imageFile 源静态图文件
     * @param videoFile 实况视频
     * @param outputFile 输出目标路径
     * @return true 表示处理并写入成功，false 表示失败
     */
    suspend fun encodeForShare(
        context: Context,
        imageFile: File,
        videoFile: File,
        outputFile: File
    ): Boolean = false

}
