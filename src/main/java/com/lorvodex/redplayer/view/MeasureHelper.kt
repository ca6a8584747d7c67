/*
 * Works out the size a video view should measure to, from the parent's measure specs and the
 * stored video size, sample aspect ratio, rotation and scale type. A caller sets those values
 * through the setters, calls doMeasure with the two specs and then reads measuredWidth and
 * measuredHeight. These keep the last result until the next doMeasure. The view is held through a
 * WeakReference, so the helper does not keep it alive, and view returns null once it has been
 * collected.
 */
package com.lorvodex.redplayer.view

import android.view.View
import android.view.View.MeasureSpec
import java.lang.ref.WeakReference

class MeasureHelper(view: View) {
    private val mWeakView: WeakReference<View> = WeakReference(view)
    private var mVideoWidth = 0
    private var mVideoHeight = 0
    private var mVideoSarNum = 0
    private var mVideoSarDen = 0
    private var mVideoRotationDegree = 0
    private var mScaleType: RenlaDexViewScaleType = RenlaDexViewScaleType.FitCenter
    var measuredWidth = 0
        private set
    var measuredHeight = 0
        private set

    fun setVideoSize(videoWidth: Int, videoHeight: Int) {
        mVideoWidth = videoWidth
        mVideoHeight = videoHeight
    }

    fun setVideoSampleAspectRatio(videoSarNum: Int, videoSarDen: Int) {
        mVideoSarNum = videoSarNum
        mVideoSarDen = videoSarDen
    }

    fun setScaleType(scaleType: RenlaDexViewScaleType) {
        mScaleType = scaleType
    }

    fun setVideoRotation(videoRotationDegree: Int) {
        mVideoRotationDegree = videoRotationDegree
    }

    /**
     * For 90 and 270 degrees the two specs are swapped, so all later maths works in the video's
     * unrotated frame, and measuredWidth then pairs with the parent's height spec. Every other
     * degree value leaves the specs as they are.
     */
    fun doMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val widthMeasureSpecRotate: Int
        val heightMeasureSpecRotate: Int
        when (mVideoRotationDegree) {
            90, 270 -> {
                widthMeasureSpecRotate = heightMeasureSpec
                heightMeasureSpecRotate = widthMeasureSpec
            }
            else -> {
                widthMeasureSpecRotate = widthMeasureSpec
                heightMeasureSpecRotate = heightMeasureSpec
            }
        }
        // Fallback for a video size that is not positive: View.getDefaultSize gives the spec size
        // for AT_MOST and EXACTLY, and the video dimension (0 if unset) for UNSPECIFIED.
        var width =
            View.getDefaultSize(mVideoWidth, widthMeasureSpecRotate)
        var height =
            View.getDefaultSize(mVideoHeight, heightMeasureSpecRotate)

        // FitXY ignores the video's shape and takes both spec sizes as they are, which stretches
        // the picture.
        if (mScaleType == RenlaDexViewScaleType.FitXY) {
            measuredWidth = MeasureSpec.getSize(widthMeasureSpecRotate)
            measuredHeight = MeasureSpec.getSize(heightMeasureSpecRotate)
            return
        }
        if (mVideoWidth > 0 && mVideoHeight > 0) {
            val widthSpecMode = MeasureSpec.getMode(widthMeasureSpecRotate)
            val widthSpecSize = MeasureSpec.getSize(widthMeasureSpecRotate)
            val heightSpecMode = MeasureSpec.getMode(heightMeasureSpecRotate)
            val heightSpecSize = MeasureSpec.getSize(heightMeasureSpecRotate)
            // Both sides are bounded, so the display ratio is compared with the ratio of the
            // space. Example: for space 1080x1920 (0.5625) and video 1920x1080 (1.778), the video
            // is wider. FitCenter gives 1080x607, CenterCrop gives 3413x1920, and other types give
            // min(1920,1080)=1080 by 607.
            if (widthSpecMode == MeasureSpec.AT_MOST && heightSpecMode == MeasureSpec.AT_MOST) {
                val widthSpecFloat = widthSpecSize.toFloat()
                val heightSpecFloat = heightSpecSize.toFloat()
                val specAspectRatio = widthSpecFloat / heightSpecFloat
                var displayAspectRatio: Float
                val scaleType = mScaleType
                // A positive override ratio replaces the video's own ratio, and it is inverted for
                // 90 and 270 degrees because the specs were swapped. Otherwise the ratio is
                // width/height scaled by the SAR; for example, 720x576 with SAR 16:15 gives
                // 1.25*16/15 = 1.333.
                if (scaleType is RenlaDexViewScaleType.FitCenterWithAspectRadio && scaleType.displayAspectRatio > 0) {
                    displayAspectRatio =
                        when (mVideoRotationDegree) {
                            90, 270 -> 1f/scaleType.displayAspectRatio
                            else -> scaleType.displayAspectRatio
                        }
                } else {
                    displayAspectRatio = mVideoWidth.toFloat() / mVideoHeight.toFloat()
                    if (mVideoSarNum > 0 && mVideoSarDen > 0) {
                        displayAspectRatio = displayAspectRatio * mVideoSarNum / mVideoSarDen
                    }
                }
                val shouldBeWider = displayAspectRatio > specAspectRatio
                if (mScaleType is RenlaDexViewScaleType.FitCenter || mScaleType is RenlaDexViewScaleType.FitCenterWithAspectRadio) {
                    if (shouldBeWider) {
                        width = widthSpecSize
                        height = (width / displayAspectRatio).toInt()
                    } else {
                        height = heightSpecSize
                        width = (height * displayAspectRatio).toInt()
                    }
                } else if (mScaleType is RenlaDexViewScaleType.CenterCrop) {
                    if (shouldBeWider) {
                        height = heightSpecSize
                        width = (height * displayAspectRatio).toInt()
                    } else {
                        width = widthSpecSize
                        height = (width / displayAspectRatio).toInt()
                    }
                } else {
                    // CenterInside, ScaleToFitWidthCropping and any other type land in this
                    // branch, which never scales the video above its own size.
                    if (shouldBeWider) {
                        // too wide, fit to width
                        width = Math.min(mVideoWidth, widthSpecSize)
                        height = (width / displayAspectRatio).toInt()
                    } else {
                        // too high, fit to height
                        height = Math.min(mVideoHeight, heightSpecSize)
                        width = (height * displayAspectRatio).toInt()
                    }
                }
            } else if (widthSpecMode == MeasureSpec.EXACTLY && heightSpecMode == MeasureSpec.EXACTLY) {
                // the size is fixed
                width = widthSpecSize
                height = heightSpecSize
                // adjust size based on aspect ratio

                //EXACTLY ： 记住view的宽高是会等比例缩放的，这里逻辑是，如果 预期的高宽比小于"EXACTLY的"高宽比，那么根据此布局的高缩放视频，视频只会有用完全一致的对长宽比的缩放：
                // 反之，那么 根据此布局的宽缩放视频，视频只会有用完全一致的对长宽比的缩放。
                if (mVideoWidth * height < width * mVideoHeight) {
                    // The video is narrower than the space, so height is kept and width shrinks.
                    // The test cross-multiplies to avoid division, and the Int division here
                    // truncates.
                    width = height * mVideoWidth / mVideoHeight
                } else if (mVideoWidth * height > width * mVideoHeight) {
                    // The video is wider, so width is kept and height shrinks; for example, space
                    // 1080x1080 and video 1920x1080 give 1080*1080/1920 = 607.
                    height = width * mVideoHeight / mVideoWidth
                }
            } else if (widthSpecMode == MeasureSpec.EXACTLY) {
                // only the width is fixed, adjust the height to match aspect ratio if possible
                width = widthSpecSize
                // Example: width 1080 with a 1920x1080 video gives 607; an AT_MOST height below
                // that then clamps it, giving up the ratio.
                height = width * mVideoHeight / mVideoWidth
                if (heightSpecMode == MeasureSpec.AT_MOST && height > heightSpecSize) {
                    // couldn't match aspect ratio within the constraints
                    height = heightSpecSize
                }
            } else if (heightSpecMode == MeasureSpec.EXACTLY) {
                // only the height is fixed, adjust the width to match aspect ratio if possible
                height = heightSpecSize
                width = height * mVideoWidth / mVideoHeight
                if (widthSpecMode == MeasureSpec.AT_MOST && width > widthSpecSize) {
                    // couldn't match aspect ratio within the constraints
                    width = widthSpecSize
                }
            } else {
                // neither the width nor the height are fixed, try to use actual video size
                width = mVideoWidth
                height = mVideoHeight
                // The case where both sides are AT_MOST was handled above, so here each side is
                // UNSPECIFIED, or AT_MOST with the other side UNSPECIFIED. Height is reduced first
                // and then width, and each step keeps the ratio.
                if (heightSpecMode == MeasureSpec.AT_MOST && height > heightSpecSize) {
                    // too tall, decrease both width and height
                    height = heightSpecSize
                    width = height * mVideoWidth / mVideoHeight
                }
                if (widthSpecMode == MeasureSpec.AT_MOST && width > widthSpecSize) {
                    // too wide, decrease both width and height
                    width = widthSpecSize
                    height = width * mVideoHeight / mVideoWidth
                }
            }
        }
        // Also reached with the getDefaultSize values when the video size is not yet positive.
        measuredWidth = width
        measuredHeight = height
    }

    val view: View?
        get() = mWeakView.get()
}
