/*
 * An AspectRatioFrameLayout that creates a RedTextureView as its first child and reports that
 * child as the render view. Sizing comes from the frame's aspect ratio and resize mode instead of
 * a measurer. Video sizes become setAspectRatio calls, and scale types map to resize modes.
 * updateVideoLayoutParams uses only the video size, so rotation and scale type in the params are
 * not applied here.
 */
package com.lorvodex.redplayer.ui.renderview

import android.content.Context
import android.util.AttributeSet
import android.view.View
import com.lorvodex.redplayer.ui.renderview.layout.AspectRatioFrameLayout
import com.lorvodex.redplayer.v2.renderview.IRedRenderView
import com.lorvodex.redplayer.v2.renderview.ResizeMode
import com.lorvodex.redplayer.v2.renderview.VideoLayoutParams
import com.lorvodex.redplayer.video.VideoSize
import com.lorvodex.redplayer.view.RenlaDexViewScaleType

class RedTextureViewLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AspectRatioFrameLayout(context, attrs, defStyleAttr), IRedRenderView {

    private lateinit var renderView: View

    init {
        val textureView = RedTextureView(context)
        // Index 0 makes the texture the first child, so children added later are drawn above it.
        addView(textureView, 0)
        renderView = textureView
    }

    override fun getRenderView(): View {
        return renderView
    }

    /**
     * Matches the type of the RedTextureView it holds.
     */
    override val surfaceType: Int get() {
        return 2
    }

    override fun setExpectSize(videoSize: VideoSize) {
        // An unusable size is ignored and the previous aspect ratio is kept.
        if (videoSize.isSizeAvailable) {
            setAspectRatio(videoSize.ratio)
        }
    }

    override fun setScaleType(scaleType: RenlaDexViewScaleType) {
        // CenterCrop maps to zoom. FitCenter and every other scale type map to fit.
        val resizeMode = when (scaleType) {
            RenlaDexViewScaleType.CenterCrop -> ResizeMode.RESIZE_MODE_ZOOM
            RenlaDexViewScaleType.FitCenter -> ResizeMode.RESIZE_MODE_FIT
            else -> ResizeMode.RESIZE_MODE_FIT
        }
        this.resizeMode = resizeMode
    }

    override fun updateVideoLayoutParams(params: VideoLayoutParams) {
        val videoSize = params.videoSize
        if (videoSize != null && videoSize.isSizeAvailable) {
            setAspectRatio(videoSize.ratio)
        }
    }

}
