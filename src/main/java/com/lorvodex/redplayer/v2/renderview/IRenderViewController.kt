package com.lorvodex.redplayer.v2.renderview

import com.lorvodex.redplayer.video.VideoSize
import com.lorvodex.redplayer.view.RenlaDexViewScaleType

/**
 * player和view层交互的桥梁类
 */
interface IRenderViewController {
    /**
     * 期望的视频宽高
     */
    fun setExpectSize(videoSize: VideoSize)

    /**
     * 期望的缩放样式
     */
    fun setScaleType(scaleType: RenlaDexViewScaleType)

    /**
     * 当view的宽高发生变化 需同步更新
     */
    fun updateVideoLayoutParams(params: VideoLayoutParams)
}
