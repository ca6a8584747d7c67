/*
 * Release event holding the playing flag, the position, the duration and an optional track.
 */
package com.lorvodex.redplayer.v2

import com.lorvodex.redplayer.manager.VideoTrackModel

data class Release(val isPlaying: Boolean, val playPosition: Long, val duration: Long, val data: VideoTrackModel?) : RenlaDexPlayerEvent()
