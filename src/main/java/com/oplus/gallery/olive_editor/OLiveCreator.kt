/*
 * Declares how a video stream is handed to an OLive creator, and a factory that builds the
 * implementation only for accepted MIME types.
 */
package com.oplus.gallery.olive_editor

import android.content.Context
import android.util.Log
import com.oplus.gallery.olive_editor.OLiveCreatorImpl.supportedSuffixes
import java.io.InputStream

interface OLiveCreator {
    /**
     * 设置视频数据
     *
     * @param inputStream 视频输入流
     * @param mimeType 视频MIME类型
     * @param duration 视频持续时间
     * @param livePhotoPath livePhoto全路径
     * @param copyCameraFilesToOLive 是否需要复制相机第三方信息
     */
    fun setVideoData(
        inputStream: InputStream,
        mimeType: String = "video/mp4",
        duration: Long = 0,
        livePhotoPath: String?,
        copyCameraFilesToOLive: Boolean = true
    ): Int

    companion object {
        private const val TAG = "OLIVE.OLiveCreator"

        @JvmStatic
        fun create(context: Context, mimeType: String): OLiveCreator? {

            // 仅支持以列表中后缀结尾的类型
            for (item in supportedSuffixes) {
                // Suffixes are tried in list order and the first case-sensitive endsWith match
                // wins, so mimeType must end with the suffix, not merely contain it.
                if (mimeType.endsWith(item)) {
                    return OLiveCreatorImpl(context, mimeType)
                }
            }

            // Reached when no suffix matched, which includes an empty suffix list, so callers must
            // handle null.
            Log.w(TAG, "do not support this mime type")
            return null
        }
    }
}
