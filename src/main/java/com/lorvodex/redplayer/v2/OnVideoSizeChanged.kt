/*
 * Event that pairs the new video size with the scale type to apply to it.
 */
package com.lorvodex.redplayer.v2

import com.lorvodex.redplayer.video.VideoSize
import com.lorvodex.redplayer.view.RenlaDexViewScaleType

class OnVideoSizeChanged(val videoSize: VideoSize, val scaleType: RenlaDexViewScaleType) : RenlaDexPlayerEvent()
