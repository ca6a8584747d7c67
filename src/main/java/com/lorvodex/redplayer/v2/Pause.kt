/*
 * Pause event carrying the position, the duration and an optional track model.
 */
package com.lorvodex.redplayer.v2

import com.lorvodex.redplayer.manager.VideoTrackModel

class Pause(val playPosition: Long, val duration: Long, val data: VideoTrackModel?) : RenlaDexPlayerEvent()
