/*
 * Builds a Live Photo player by trying LivePhotoRedPlayerImpl first and falling back to
 * LivePhotoExoPlayerImpl. Once RedPlayer is marked unavailable, by a failed construction or by
 * markRedPlayerUnavailable, each later call builds ExoPlayer directly.
 */
package com.soltarex.somo.basework.common.livephoto

import android.content.Context
import android.util.Log

/**
 * Live Photo 播放器工厂类
 * 统一创建播放器，优先使用 RedPlayer，不可用时降级到 ExoPlayer
 */
object LivePhotoPlayerFactory {

    private const val TAG = "LivePhotoPlayerFactory"

    /** RedPlayer 可用状态；为 false 时直接使用 ExoPlayer */
    @Volatile
    private var redPlayerAvailable: Boolean? = null

    fun markRedPlayerUnavailable() {
        // An early return when the flag is already false keeps the warning to a single log.
        if (redPlayerAvailable == false) return
        redPlayerAvailable = false
        Log.w(TAG, "RedPlayer 运行时检测到 native SO 不可用，后续将使用 ExoPlayer")
    }

    /**
     * 创建播放器实例
     */
    fun create(context: Context): ILivePhotoPlayer {
        if (redPlayerAvailable == false) {
            Log.d(TAG, "RedPlayer 不可用，使用 ExoPlayer 播放")
            return LivePhotoExoPlayerImpl(context)
        }

        // 尝试创建 RedPlayer
        val redPlayer = LivePhotoRedPlayerImpl(context)
        // Failure shows as errorOccurred right after construction. The failed instance is released
        // before the fallback is built.
        return if (!redPlayer.errorOccurred) {
            Log.d(TAG, "使用 RedPlayer 播放")
            redPlayer
        } else {
            redPlayer.release()
            redPlayerAvailable = false
            Log.w(TAG, "RedPlayer 初始化失败，降级使用 ExoPlayer 播放")
            LivePhotoExoPlayerImpl(context)
        }
    }
}
