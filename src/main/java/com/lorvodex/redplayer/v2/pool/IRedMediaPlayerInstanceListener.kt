package com.lorvodex.redplayer.v2.pool

/**
 * 播放器实例监听
 */
interface IRedMediaPlayerInstanceListener {

    /**
     * 释放通用播放器
     */
    fun onRelease();

    /**
     * 重置通用播放器
     */
    fun onReset();
}
