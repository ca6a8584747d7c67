/*
 * Seek event holding the positions before and after the seek, plus the duration and track.
 */
package com.lorvodex.redplayer.v2

import com.lorvodex.redplayer.manager.VideoTrackModel

class SeekTo(val playerPositionBeforeSeek: Long, val playerPositionAfterSeek: Long, val duration: Long, val data: VideoTrackModel?) : RenlaDexPlayerEvent()
