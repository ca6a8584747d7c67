package com.lorvodex.redplayer.v2

import com.lorvodex.redplayer.manager.VideoTrackModel

/**
 * 播放完成
 */
class PlayComplete(val playPosition: Long, val duration: Long, val data: VideoTrackModel?) : RenlaDexPlayerEvent()
