package com.soltarex.somo.basework.common.livephoto

/**
 * Live Photo 播放器回调接口
 * 统一处理不同播放器实现（RedPlayer / ExoPlayer）的回调
 */
interface LivePhotoPlayerListener {
    
    /**
     * 视频准备完成
     * ExoPlayer: Player.STATE_READY
     */
    fun onPrepared() {}
    
    /**
     * 播放进度更新
     * @param currentPosition 当前播放位置（毫秒）
     */
    fun onProgress(currentPosition: Int) {}
    
    /**
     * 播放完成
     * ExoPlayer: Player.STATE_ENDED
     */
    fun onComplete() {}
    
    /**
     * 开始播放
     * ExoPlayer: Player.onIsPlayingChanged(true)
     */
    fun onStart() {}
    
    /**
     * 播放错误
     * @param errorCode 错误码
     * @param errorMessage 错误信息
     */
    fun onError(errorCode: Int, errorMessage: String? = null) {}
    
    /**
     * 首帧渲染完成回调
     * ExoPlayer: Player.Listener.onRenderedFirstFrame
     */
    fun onRenderStart() {}
}
