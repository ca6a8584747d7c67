/*
 * Computes the width and height a video render view should take for a pair of parent measure
 * specs, from the video's pixel size, sample aspect ratio, rotation and scale type. The setters
 * only store state for the next doMeasure call and never trigger a layout, so the owning view must
 * measure again after a change. doMeasure swaps the specs for quarter turns, picks a branch per
 * scale type and returns the two sizes as a two-element array.
 */
package com.lorvodex.redplayer.ui.renderview.measurer

import android.view.View

import com.lorvodex.redplayer.utils.RedPlayerLog
import com.lorvodex.redplayer.video.VideoSize
import com.lorvodex.redplayer.view.RenlaDexViewScaleType

class RedRenderViewMeasurer : IRedRenderViewMeasurer {
    /**
     * Defaults to FitCenter until setScaleType is called; FitXY skips all ratio logic in
     * doMeasure.
     */
    private var mScaleType: RenlaDexViewScaleType = RenlaDexViewScaleType.FitCenter
    private var videoHeight: Int = 0
    private var videoWidth: Int = 0
    /**
     * Sample aspect ratio parts; calculateVideoRatio applies them only when both are positive, so
     * the zero defaults mean square pixels.
     */
    private var mVideoSarDen: Int = 0
    private var mVideoSarNum: Int = 0
    /**
     * Only 90 and 270 count as quarter turns; any other value, such as 180 or negative angles,
     * leaves the specs unswapped.
     */
    private var mVideoRotationDegree = 0

    override fun setScaleType(scaleType: RenlaDexViewScaleType) {
        this.mScaleType = scaleType
    }

    override fun doMeasure(widthSpec: Int, heightSpec: Int): IntArray {
        var widthMeasureSpec = widthSpec
        var heightMeasureSpec = heightSpec

        // The specs are swapped so the rotated video is fitted against the transposed box; the
        // returned width and height are then in this swapped frame.
        if (mVideoRotationDegree == 90 || mVideoRotationDegree == 270) {
            val tempSpec = widthMeasureSpec
            widthMeasureSpec = heightMeasureSpec
            heightMeasureSpec = tempSpec
        }

        // getDefaultSize gives the video dimension for an UNSPECIFIED spec and the spec size
        // otherwise.
        val defaultWidth = View.getDefaultSize(videoWidth, widthMeasureSpec)
        val defaultHeight = View.getDefaultSize(videoHeight, heightMeasureSpec)

        // For FitXY the sizes of the (possibly swapped) measure specs are returned unchanged
        var width: Int = View.MeasureSpec.getSize(widthMeasureSpec)
        var height: Int = View.MeasureSpec.getSize(heightMeasureSpec)

        RedPlayerLog.d(
            "RenlaDex_RenderView",
            "[RedRenderViewMeasurer].doMeasure videoWidth:$videoWidth videoHeight:$videoHeight"
        )
        if (mScaleType != RenlaDexViewScaleType.FitXY) {
            if (videoWidth > 0 && videoHeight > 0) {
                val widthMode = View.MeasureSpec.getMode(widthMeasureSpec)
                val heightMode = View.MeasureSpec.getMode(heightMeasureSpec)
                width = View.MeasureSpec.getSize(widthMeasureSpec)
                height = View.MeasureSpec.getSize(heightMeasureSpec)

                // Height is clamped to at least 1 so a zero height cannot divide by zero.
                val viewRatio: Float = width.toFloat() / height.toFloat().coerceAtLeast(1F)
                val videoRatio: Float = calculateVideoRatio()
                val isVideoRatioGreaterThanViewRatio = videoRatio > viewRatio

                when (mScaleType) {
                    is RenlaDexViewScaleType.FitCenter, is RenlaDexViewScaleType.FitCenterWithAspectRadio -> {
                        // Example: a 1080x1920 box (ratio 0.5625) with 1920x1080 video (about
                        // 1.78) takes the else branch, giving width 1080 and height 1080 / 1.78 =
                        // 607.
                        if (!isVideoRatioGreaterThanViewRatio) {
                            // Fit to height
                            width = (defaultHeight * videoRatio).toInt()
                        } else {
                            // Fit to width
                            height = (width / videoRatio).toInt()
                        }
                    }
                    is RenlaDexViewScaleType.CenterCrop -> {
                        if (videoWidth > 0 && videoHeight > 0) {
                            // Compares raw pixel cross-products, not the SAR-adjusted ratio. For
                            // 1920x1080 video in a 1080x1920 box, 1920*1920 > 1080*1080, so height
                            // stays 1920 and width becomes about 3413, larger than the box.
                            if (videoWidth * defaultHeight > defaultWidth * videoHeight) {
                                // Video is wider than view, scale based on height
                                width = (defaultHeight * videoRatio).toInt()
                                height = defaultHeight
                            } else {
                                // Video is taller than view, scale based on width
                                height = (width / videoRatio).toInt()
                            }
                        } else {
                            width = defaultWidth
                            height = defaultHeight
                        }
                    }
                    is RenlaDexViewScaleType.CenterInside -> {
                        // 视频原始尺寸，不用赋值
                        width = videoWidth
                        // Uses the video's pixel size whatever the specs allow, ignoring SAR.
                        height = videoHeight
                    }
                    else -> {
                        // Default behavior
                        if (videoWidth > 0 && videoHeight > 0) {
                            // With both sides fixed, the side that would stretch the video
                            // shrinks, in integer math: for 1920x1080 video in an exact 1080x1920
                            // box, height becomes 1080*1080/1920 = 607.
                            if (widthMode == View.MeasureSpec.EXACTLY && heightMode == View.MeasureSpec.EXACTLY) {
                                if (videoWidth * height < width * videoHeight) {
                                    width = height * videoWidth / videoHeight
                                } else if (videoWidth * height > width * videoHeight) {
                                    height = width * videoHeight / videoWidth
                                }
                            } else if (widthMode == View.MeasureSpec.EXACTLY) {
                                val computedHeight = width * videoHeight / videoWidth
                                // An AT_MOST height takes the computed value only if it fits;
                                // otherwise the spec maximum stays and the ratio is not kept.
                                if (heightMode != View.MeasureSpec.AT_MOST || computedHeight <= height) {
                                    height = computedHeight
                                }
                            } else if (heightMode == View.MeasureSpec.EXACTLY) {
                                val computedWidth = height * videoWidth / videoHeight
                                if (widthMode != View.MeasureSpec.AT_MOST || computedWidth <= width) {
                                    width = computedWidth
                                }
                            } else {
                                // Neither side exact: start from the video size, then scale down
                                // to each AT_MOST bound, height first and width second, so the
                                // width check can shrink the height again.
                                val widthSize = width
                                val heightSize = height
                                width = videoWidth
                                height = videoHeight
                                if (heightMode == View.MeasureSpec.AT_MOST && height > heightSize) {
                                    height = heightSize
                                    width = height * videoWidth / videoHeight
                                }
                                if (widthMode == View.MeasureSpec.AT_MOST && width > widthSize) {
                                    width = widthSize
                                    height = width * videoHeight / videoWidth
                                }
                            }
                        } else {
                            width = defaultWidth
                            height = defaultHeight
                        }
                    }
                }
            } else {
                // no size yet, fall back to the default sizes
                width = defaultWidth
                height = defaultHeight
            }
        }
        RedPlayerLog.d(
            "RenlaDex_RenderView",
            "[RedRenderViewMeasurer].doMeasure() mScaleType:$mScaleType result: width:$width height:$height"
        )
        return intArrayOf(width, height)
    }

    private fun calculateVideoRatio(): Float {
        // A positive display aspect ratio overrides pixel size and SAR; it is inverted for quarter
        // turns because the specs were swapped.
        if (mScaleType is RenlaDexViewScaleType.FitCenterWithAspectRadio) {
            val displayAspectRatio = (mScaleType as RenlaDexViewScaleType.FitCenterWithAspectRadio).displayAspectRatio
            if (displayAspectRatio > 0) {
                return when (mVideoRotationDegree) {
                    90, 270 -> 1F / displayAspectRatio
                    else -> displayAspectRatio
                }
            }
        }
        // Reached only after doMeasure checked both video dimensions are positive. Example:
        // 720x576 with SAR 16:15 gives 1.25 * 16 / 15 = 1.333.
        var ratio = videoWidth.toFloat() / videoHeight.toFloat()
        if (mVideoSarNum > 0 && mVideoSarDen > 0) {
            ratio = ratio * mVideoSarNum / mVideoSarDen
        }
        return ratio
    }

    override fun setVideoRotation(rotationDegree: Int) {
        mVideoRotationDegree = rotationDegree
    }

    /**
     * Stores all four values without validation; they take effect on the next doMeasure call.
     */
    override fun setVideoSize(videoSize: VideoSize) {
        videoWidth = videoSize.width
        videoHeight = videoSize.height
        mVideoSarDen = videoSize.sarDen
        mVideoSarNum = videoSize.sarNum
        RedPlayerLog.d(
            "RenlaDex_RenderView",
            "[RedRenderViewMeasurer].setVideoSize videoWidth:$videoWidth videoHeight:$videoHeight"
        )
    }

}
