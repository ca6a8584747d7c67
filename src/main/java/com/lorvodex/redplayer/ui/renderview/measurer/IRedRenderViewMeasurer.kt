/*
 * Contract for sizing a render view: callers set rotation, video size and scale type, then
 * doMeasure turns parent specs into a width and height.
 */
package com.lorvodex.redplayer.ui.renderview.measurer

import com.lorvodex.redplayer.video.VideoSize
import com.lorvodex.redplayer.view.RenlaDexViewScaleType

interface IRedRenderViewMeasurer {
    fun setVideoRotation(rotationDegree: Int)
    fun setVideoSize(videoSize: VideoSize)
    fun doMeasure(widthSpec: Int, heightSpec: Int): IntArray
    fun setScaleType(scaleType: RenlaDexViewScaleType)
}
