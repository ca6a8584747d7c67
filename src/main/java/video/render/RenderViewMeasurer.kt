/*
 * Computes the size a video render view should take for a pair of measure specs. It uses the video
 * size and sample aspect ratio last passed to updateVideoSize, so that call must come before
 * onMeasure can give a fitted result. scaleType picks the rule: IdleMode leaves the incoming spec
 * values untouched, ActiveMode and PendingMode fit the video inside the spec, DisabledMode fills
 * it and overflows one side, and other modes scale within each spec mode.
 */
package video.render

import android.view.View
import com.lorvodex.redplayer.utils.RedPlayerLog
import media.VideoSize
import ui.state.ViewMode

//视频尺寸逻辑与适配逻辑处理类
class RenderViewMeasurer {

    /**
     * Selects the fitting rule used in onMeasure; ActiveMode by default.
     */
    var scaleType: ViewMode = ViewMode.ActiveMode

    /**
     * Zero until updateVideoSize runs, which makes onMeasure return the default sizes.
     */
    var videoWidth = 0
    var videoHeight = 0
    /**
     * Sample aspect ratio parts, applied only when both are positive.
     */
    var sarNum = 0
    var sarDen = 0

    //设置视频尺寸
    fun updateVideoSize(videoSize: VideoSize) {
        // Stored as given with no checks; zero or negative sizes send onMeasure to its fallback.
        this.videoWidth = videoSize.width
        this.videoHeight = videoSize.height
        sarNum = videoSize.sarNum
        sarDen = videoSize.sarDen
        RedPlayerLog.d(
            "RenlaDex_RenderView",
            "[RedRenderViewMeasurer].setVideoSize videoWidth:$videoWidth videoHeight:$videoHeight"
        )
    }

    /**
     * Returns [width, height] without calling setMeasuredDimension, so the calling view must apply
     * them itself.
     */
    fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int): IntArray {
        // getDefaultSize yields the spec size for EXACTLY and AT_MOST and the video dimension for
        // UNSPECIFIED.
        val maxWidth = View.getDefaultSize(videoWidth, widthMeasureSpec)
        val maxHeight = View.getDefaultSize(videoHeight, heightMeasureSpec)
        var width = widthMeasureSpec
        var height = heightMeasureSpec
        RedPlayerLog.d(
            "RenlaDex_RenderView",
            "[RedRenderViewMeasurer].doMeasure videoWidth:$videoWidth videoHeight:$videoHeight"
        )
        if (scaleType != ViewMode.IdleMode) {
            if (videoWidth <= 0 || videoHeight <= 0) {
                width = maxWidth
                height = maxHeight
            } else {
                val widthSpecMode = View.MeasureSpec.getMode(width)
                val widthSpecSize = View.MeasureSpec.getSize(width)
                val heightSpecMode = View.MeasureSpec.getMode(height)
                val heightSpecSize = View.MeasureSpec.getSize(height)
                width = widthSpecSize
                height = heightSpecSize
                // Taking the max with 1 keeps a zero height spec from dividing by zero; a 1080x0
                // spec gives a ratio of 1080.
                val specAspectRatio = widthSpecSize.toFloat() / Math.max(
                    heightSpecSize.toFloat(),
                    1f

                )
                // PendingMode 的宽高比不大于 0 时，按视频尺寸和 SAR 计算
                var displayAspectRatio = 0f

                if (scaleType !is ViewMode.PendingMode || displayAspectRatio <= 0) {
                    // Pixel ratio times SAR: 720x576 with SAR 16:15 gives 1.25 × 16/15 ≈ 1.333.
                    displayAspectRatio = videoWidth.toFloat() / videoHeight.toFloat()
                    if (sarNum > 0 && sarDen > 0) {
                        displayAspectRatio = displayAspectRatio * sarNum / sarDen
                    }
                }

                val shouldBeWider = displayAspectRatio > specAspectRatio
                val isPendingMode = scaleType is ViewMode.PendingMode

                // Fits the video inside the spec. For a 1080x1920 spec and a 1920x1080 video,
                // 1.778 > 0.5625, so height becomes 1080 / 1.778 ≈ 607 and width stays 1080.
                if (scaleType is ViewMode.ActiveMode || isPendingMode) {
                    if (shouldBeWider) {
                        height = (widthSpecSize.toFloat() / displayAspectRatio).toInt()
                    } else {
                        width = (maxHeight * displayAspectRatio).toInt()
                    }

                } else if (scaleType is ViewMode.DisabledMode) {

                    if (videoWidth > 0 && videoHeight > 0) {
                        // Covers the box and overflows one side. The same 1080x1920 box and
                        // 1920x1080 video compare 3686400 with 1166400 and take the else branch,
                        // giving width 1920 × 1.778 ≈ 3413 and height 1920.
                        if (videoWidth * maxHeight <= maxWidth * videoHeight) {
                            height = (widthSpecSize.toFloat() / displayAspectRatio).toInt()
                        } else {
                            width = (maxHeight * displayAspectRatio).toInt()
                            height = maxHeight
                        }
                    } else {
                        width = maxWidth
                        height = maxHeight
                    }


                } else {
                    //缩放适配

                    if (videoWidth > 0 && videoHeight > 0) {
                        // With both sides fixed, only the side that would distort shrinks. A
                        // 1080x1080 spec and a 1920x1080 video give height 1080 × 1080 / 1920 =
                        // 607 in integer math.
                        if (widthSpecMode == View.MeasureSpec.EXACTLY && heightSpecMode == View.MeasureSpec.EXACTLY) {
                            val specWidth = widthSpecSize
                            val specHeight = heightSpecSize
                            if (videoWidth * specHeight < specWidth * videoHeight) {
                                width = specHeight * videoWidth / videoHeight
                            } else if (videoWidth * specHeight > specWidth * videoHeight) {
                                height = specWidth * videoHeight / videoWidth
                            }
                        } else if (widthSpecMode == View.MeasureSpec.EXACTLY) {
                            // With only the width fixed, height follows the video ratio and is
                            // capped by an AT_MOST height.
                            val specWidth = widthSpecSize
                            height = specWidth * videoHeight / videoWidth
                            if (heightSpecMode == View.MeasureSpec.AT_MOST && height > heightSpecSize) {
                                height = heightSpecSize
                            }
                        } else if (heightSpecMode == View.MeasureSpec.EXACTLY) {
                            val specHeight = heightSpecSize
                            width = specHeight * videoWidth / videoHeight
                            if (widthSpecMode == View.MeasureSpec.AT_MOST && width > widthSpecSize) {
                                width = widthSpecSize
                            }
                        } else {
                            // With neither side fixed, start at the video's own size and shrink
                            // each AT_MOST side in turn, keeping the ratio; UNSPECIFIED sides
                            // impose no cap.
                            width = videoWidth
                            height = videoHeight
                            if (heightSpecMode == View.MeasureSpec.AT_MOST && height > heightSpecSize) {
                                height = heightSpecSize
                                width = height * videoWidth / videoHeight
                            }
                            if (widthSpecMode == View.MeasureSpec.AT_MOST && width > widthSpecSize) {
                                width = widthSpecSize
                                height = width * videoHeight / videoWidth
                            }
                        }
                    } else {
                        width = maxWidth
                        height = maxHeight
                    }


                }

            }
        }
        RedPlayerLog.d(
            "RenlaDex_RenderView",
            "[RedRenderViewMeasurer].doMeasure() mScaleType:$scaleType result: width:$width height:$height"
        )
        return intArrayOf(width, height)
    }

}
