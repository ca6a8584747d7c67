package com.soltarex.somo.basework.common.livephoto

import android.content.Context
import android.view.View

/**
 * Live Photo 播放器接口
 * 提供统一的播放器操作接口，支持不同的播放器实现
 */
interface ILivePhotoPlayer {
    
    /**
     * 准备播放器
     * 调用后播放器进入准备状态，准备完成后会回调 onPrepared
     */
    fun prepare()
    
    /**
     * 开始播放
     */
    fun start()
    
    /**
     * 停止播放
     */
    fun stop()
    
    /**
     * 暂停播放
     */
    fun pause()
    
    /**
     * 释放播放器资源
     */
    fun release()
    
    /**
     * 设置数据源
     * @param context 上下文
     * @param filePath 文件路径
     */
    fun setDataSource(context: Context, filePath: String)
    
    /**
     * 设置播放器回调监听
     * @param listener 监听器
     */
    fun setListener(listener: LivePhotoPlayerListener?)
    
    /**
     * 获取当前播放位置（毫秒）
     * @return 播放位置，如果未初始化则返回 0
     */
    fun getCurrentTimeMs(): Long
    
    /**
     * 获取视频总时长（毫秒）
     * @return 视频时长，如果未初始化或未准备完成则返回 0
     */
    fun getDuration(): Long
    
    /**
     * 是否正在播放
     * @return true 表示正在播放
     */
    fun isPlaying(): Boolean
    
    /**
     * 播放器是否已准备完成
     * @return true 表示已准备完成
     */
    fun isPrepared(): Boolean
    
    /**
     * 静音
     */
    fun mute()
    
    /**
     * 取消静音
     */
    fun unMute()
    
    /**
     * 是否有错误发生，true 表示有错误
     */
    var errorOccurred: Boolean
    
    /**
     * 跳转到指定位置（毫秒）
     * @param positionMs 目标位置
     */
    fun seekTo(positionMs: Long)
    
    /**
     * 获取播放视图（供外部 addView 用）
     * @return 播放视图，可能为 null
     */
    fun getPlayerView(): View?
}
