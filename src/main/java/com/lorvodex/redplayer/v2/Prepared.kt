/*
 * Prepared event; reused defaults to false when the caller does not pass it.
 */
package com.lorvodex.redplayer.v2

import com.lorvodex.redplayer.manager.VideoTrackModel

data class Prepared(val data: VideoTrackModel?, val duration: Long, val reused: Boolean = false) : RenlaDexPlayerEvent()
