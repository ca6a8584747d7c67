package com.lorvodex.redplayer.v2

import com.lorvodex.redplayer.manager.VideoTrackModel

/**
 * 播放器出现卡顿的时候，会收到
 */
class BufferingStart(val data: VideoTrackModel?) : RenlaDexPlayerEvent()
