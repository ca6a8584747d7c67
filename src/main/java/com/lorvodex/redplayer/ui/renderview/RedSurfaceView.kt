/*
 * A SurfaceView render target that sizes itself to the video through a measurer. setExpectSize and
 * updateVideoLayoutParams feed the video size, rotation and scale type into the measurer.
 * onMeasure replaces the platform's measured size with the measurer's result, but only once a
 * usable expected size is known. surfaceType reports 1.
 */
package com.lorvodex.redplayer.ui.renderview

import android.content.Context
import android.util.AttributeSet
import android.view.SurfaceView
import android.view.View
import com.lorvodex.redplayer.ui.renderview.measurer.IRedRenderViewMeasurer
import com.lorvodex.redplayer.ui.renderview.measurer.RedRenderViewMeasurer
import com.lorvodex.redplayer.v2.renderview.IRedRenderView
import com.lorvodex.redplayer.v2.renderview.VideoLayoutParams
import com.lorvodex.redplayer.video.VideoSize
import com.lorvodex.redplayer.view.RenlaDexViewScaleType

class RedSurfaceView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : SurfaceView(context, attrs, defStyleAttr), IRedRenderView {

    private var renderViewMeasurer: IRedRenderViewMeasurer? = RedRenderViewMeasurer()
    private var expectVideoSize: VideoSize = VideoSize()

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // The super call always sets a measured size first, so it stays in effect when the
        // measurer's result is skipped.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        renderViewMeasurer?.apply {
            if (expectVideoSize.isSizeAvailable) {
                val sizeArray = doMeasure(widthMeasureSpec, heightMeasureSpec)
                // The result is used only when both sides are positive; otherwise the size from
                // super stands.
                if (sizeArray[0] > 0 && sizeArray[1] > 0) {
                    setMeasuredDimension(sizeArray[0], sizeArray[1])
                }
            }
        }
    }

    override fun getRenderView(): View {
        return this
    }

    override val surfaceType: Int get() {
        return 1
    }

    override fun setExpectSize(videoSize: VideoSize) {
        expectVideoSize = videoSize
        renderViewMeasurer?.apply {
            setVideoSize(videoSize)
        }
    }

    override fun setScaleType(scaleType: RenlaDexViewScaleType) {
        renderViewMeasurer?.apply {
            setScaleType(scaleType)
        }
    }


    override fun updateVideoLayoutParams(params: VideoLayoutParams) {
        renderViewMeasurer?.run {
            val videoSize = params.videoSize
            // A missing or unusable size is ignored, so the last good expected size keeps custom
            // measuring active.
            if (videoSize != null && videoSize.isSizeAvailable) {
                expectVideoSize = videoSize
                setVideoSize(videoSize)
            }
            // A negative degree leaves the measurer's previous rotation as it was.
            if (params.videoRotationDegree >= 0) {
                setVideoRotation(params.videoRotationDegree)
            }

            setScaleType(params.videoScaleType)
            // Triggers a new onMeasure so the updated size, rotation and scale type take effect.
            requestLayout()
        }
    }
}
