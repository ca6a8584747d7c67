package com.lorvodex.redplayer.v2

import com.lorvodex.redplayer.manager.VideoTrackModel

/**
 * 循环播放中一次播放完成
 */
class LoopComplete(val playPosition: Long, val duration: Long, val data: VideoTrackModel?) : RenlaDexPlayerEvent()
