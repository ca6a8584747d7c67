/*
 * Collects per-video playback options in a chainable builder. Each setter method assigns one field
 * and returns the same instance so calls can be chained. Most fields have private setters, so only
 * those methods or updateConfig change them. Player code reads the fields through internal access,
 * and updateConfig copies one controller's options onto another.
 */
package com.lorvodex.redplayer.manager

import android.graphics.Matrix
import com.lorvodex.redplayer.utils.RenlaDexConstants
import com.lorvodex.redplayer.view.RenlaDexViewScaleType

/**
 * Defaults: preload is on, scaleType is FitCenter, cacheFileForwardsCapacity is 256, and every
 * other Boolean flag is off.
 */
class VideoController{
    internal var loopSeekPreload = false
        private set

    internal var seekAtStart = false
        private set

    internal var seekAtStartPos = 0L
        private set

    internal var useSoftDecoder = false
        private set

    internal var autoLoop = false
        private set

    internal var accurateSeek = false
        private set

    internal var autoPlay = false
        private set
    internal var isLive = false
        private set
    internal var isHLS = false
        private set

    internal var scaleType: RenlaDexViewScaleType = RenlaDexViewScaleType.FitCenter
        private set

    internal var preload = true
        private set

    var isFirstVideoInFeed = false

    var useNewRedDownload = false

    internal var videoCachePath:String = ""
        private set

    internal var loudnessEqualizationOffset: Int = 0
        private set

    /**
     * It has no private setter, so internal code may write it directly as well as through
     * setCacheFileForwardsCapacity.
     */
    internal var cacheFileForwardsCapacity = 256L

    internal var adaptiveStreamingUrl = false
        private set

    internal var transformMatrix: Matrix? = null
        set
        get

    internal var httpDnsInHeader = ""

    var isH265Url = false

    /**
     * Copies the options from built onto this instance. seekAtStartPos,
     * loudnessEqualizationOffset, transformMatrix, httpDnsInHeader, isFirstVideoInFeed,
     * useNewRedDownload and isH265Url are not copied and keep this instance's values.
     */
    fun updateConfig(built: VideoController) {
        this.loopSeekPreload = built.loopSeekPreload
        this.seekAtStart = built.seekAtStart
        this.useSoftDecoder = built.useSoftDecoder
        this.autoLoop = built.autoLoop
        this.accurateSeek = built.accurateSeek
        this.autoPlay = built.autoPlay
        this.isLive = built.isLive
        this.isHLS = built.isHLS
        this.scaleType = built.scaleType
        this.preload = built.preload
        this.videoCachePath = built.videoCachePath
        this.cacheFileForwardsCapacity = built.cacheFileForwardsCapacity
        this.adaptiveStreamingUrl = built.adaptiveStreamingUrl
    }

    fun enableLoopSeekPreload(use: Boolean): VideoController {
        loopSeekPreload = use
        return this
    }

    fun useSeekAtStart(use: Boolean): VideoController {
        seekAtStart = use
        return this
    }

    /**
     * Only stores the position; seekAtStart is switched on separately with useSeekAtStart.
     */
    fun useSeekAtStartPos(position: Long): VideoController {
        seekAtStartPos = position
        return this
    }

    fun useSoftDecoder(use: Boolean): VideoController {
        useSoftDecoder = use
        return this
    }

    fun autoLoop(loop: Boolean): VideoController {
        autoLoop = loop
        return this
    }

    fun enableAccurateSeek(enable: Boolean): VideoController {
        accurateSeek = enable
        return this
    }

    fun enableAdaptiveStreamingUrl(isAdaptiveStreamingUrl: Boolean): VideoController {
        adaptiveStreamingUrl = isAdaptiveStreamingUrl
        return this
    }
    
    fun autoPlay(auto: Boolean): VideoController {
        autoPlay = auto
        return this
    }

    /**
     * Public read of autoPlay, whose setter is private.
     */
    fun isAutoPlay(): Boolean {
        return autoPlay
    }

    fun isLiveMode(isLive: Boolean): VideoController {
        this.isLive = isLive
        return this
    }

    fun setHLS(isHLS: Boolean): VideoController {
        this.isHLS = isHLS
        return this
    }

    fun setScaleType(type: RenlaDexViewScaleType): VideoController {
        this.scaleType = type
        return this
    }

    /**
     * Writes the global RenlaDexConstants.showDebugMsg, so it affects every player and not only
     * this controller.
     */
    fun openKernelLog(open: Boolean): VideoController {
        RenlaDexConstants.showDebugMsg = open
        return this
    }

    fun enablePreload(preload: Boolean): VideoController {
        this.preload = preload
        return this
    }


    fun setVideoCachePath(path:String): VideoController {
        this.videoCachePath = path
        return this
    }

    fun setCacheFileForwardsCapacity(capacity: Long): VideoController {
        this.cacheFileForwardsCapacity = capacity
        return this
    }
}
