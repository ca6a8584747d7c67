/*
 * Mutable holder of video size, rotation and scale type for layout updates. Each apply method sets
 * one field and returns the same instance, so calls can be chained.
 */
package com.lorvodex.redplayer.v2.renderview

import com.lorvodex.redplayer.video.VideoSize
import com.lorvodex.redplayer.view.RenlaDexViewScaleType

class VideoLayoutParams {

    var videoSize: VideoSize? = null
    /**
     * Starts at -1 until applyVideoRotation sets it.
     */
    var videoRotationDegree = -1
    var videoScaleType: RenlaDexViewScaleType = RenlaDexViewScaleType.FitCenter

    fun applyVideoRotation(degree: Int) : VideoLayoutParams{
        this.videoRotationDegree = degree
        return this
    }

    fun applyVideoScaleType(scaleType: RenlaDexViewScaleType) : VideoLayoutParams{
        this.videoScaleType = scaleType
        return this
    }

    fun applyVideoSize(videoSize: VideoSize?) : VideoLayoutParams{
        this.videoSize = videoSize
        return this
    }

}
