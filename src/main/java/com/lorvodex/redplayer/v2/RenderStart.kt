/*
 * Render-start event holding the start time, the duration and an optional track model.
 */
package com.lorvodex.redplayer.v2

import com.lorvodex.redplayer.manager.VideoTrackModel

data class RenderStart(val renderStartTime: Long, val duration: Long, val data: VideoTrackModel?) : RenlaDexPlayerEvent()
