/*
 * Per-track record of music playback counters, timings and upload flags, all set by callers;
 * equality depends on musicPath alone.
 */
package com.lorvodex.redplayer.track

class MusicPlayTrackModel(var musicPath: String?) {

    var playCount = 0 //播放次数
    var isPrepared = false
    //开始播放时间
    var startPlayTime: Long = 0L

    //播放前的加载耗时
    val firstPlayCostTime: Long
        get() = realPlayTime - startPlayTime

    //真实的首次播放时间
    var realPlayTime: Long = 0L

    //卡顿次数
    var bufferCount = 0

    //是否已上传耗时
    var playCostTimeUploaded = false

    //是否已上传播放卡顿次数
    var playStuckUploaded = false

    //是否已上传播放次数
    var playCountUploaded = false

    //是否已经上传
    var isUploaded = false

    //是否开启下载并播放模式
    var isDownloadPlayMode = false

    /**
     * Counters, timestamps and flags are ignored, so two models with the same musicPath count as
     * equal.
     */
    override fun equals(other: Any?): Boolean {
        return (other as? MusicPlayTrackModel)?.musicPath == musicPath
    }
}
