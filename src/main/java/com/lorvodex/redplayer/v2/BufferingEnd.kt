/*
 * Event carrying the track model when buffering ends; the model may be null.
 */
package com.lorvodex.redplayer.v2

import com.lorvodex.redplayer.manager.VideoTrackModel

class BufferingEnd(val data: VideoTrackModel?) : RenlaDexPlayerEvent()
