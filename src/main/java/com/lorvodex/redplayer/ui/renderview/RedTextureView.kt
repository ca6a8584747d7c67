/*
 * A TextureView render target that puts a fixed inner proxy between the platform and the caller's
 * listener. The proxy records when the SurfaceTexture first becomes available and forwards every
 * callback. isAvailable combines the platform's answer with that flag. Sizing works through a
 * measurer fed by setExpectSize and updateVideoLayoutParams, like the surface variant, but
 * onMeasure applies it only when the A/B config does not select AspectRatioFrameLayout.
 * applyTextureViewRotation rotates the picture with a transform matrix. The background and
 * foreground setters swallow their calls.
 */
package com.lorvodex.redplayer.ui.renderview

import android.content.Context
import android.graphics.Matrix
import android.graphics.RectF
import android.graphics.SurfaceTexture
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.TextureView
import android.view.View
import com.lorvodex.redplayer.base.RenlaDexGlobalConfig
import com.lorvodex.redplayer.ui.renderview.measurer.IRedRenderViewMeasurer
import com.lorvodex.redplayer.ui.renderview.measurer.RedRenderViewMeasurer
import com.lorvodex.redplayer.utils.RedPlayerLog
import com.lorvodex.redplayer.v2.renderview.IRedRenderView
import com.lorvodex.redplayer.v2.renderview.VideoLayoutParams
import com.lorvodex.redplayer.video.VideoSize
import com.lorvodex.redplayer.view.RenlaDexViewScaleType
import com.lorvodex.utils.annotation.ExperimentKeep

/**
 * 用于播放器的TextureView的实现
 */
class RedTextureView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : TextureView(context, attrs, defStyleAttr), IRedRenderView {

    /**
     * Only the proxy's available callback sets this flag; the shown code never clears it.
     */
    private var isSurfaceTextureAvailable: Boolean = false

    /**
     * The caller's listener, which may be null; every proxy callback is forwarded to it.
     */
    var surfaceListener: SurfaceTextureListener? = null

    /**
     * This proxy, not the caller's listener, is what the platform ever has registered.
     */
    private val innerListenerProxy = object : SurfaceTextureListener {
        override fun onSurfaceTextureAvailable(surface: SurfaceTexture?, width: Int, height: Int) {
            isSurfaceTextureAvailable = true
            surfaceListener?.onSurfaceTextureAvailable(surface, width, height)
        }

        override fun onSurfaceTextureDestroyed(surface: SurfaceTexture?): Boolean {
            // With no caller listener this returns true, which tells TextureView to release the
            // SurfaceTexture itself.
            return surfaceListener?.onSurfaceTextureDestroyed(surface) ?: true
        }

        override fun onSurfaceTextureSizeChanged(surface: SurfaceTexture?, width: Int, height: Int) {
            surfaceListener?.onSurfaceTextureSizeChanged(surface, width, height)
        }

        override fun onSurfaceTextureUpdated(surface: SurfaceTexture?) {
            surfaceListener?.onSurfaceTextureUpdated(surface)
        }
    }

    init {
        // Registered at construction so the availability flag is tracked even if no listener is
        // ever set.
        super.setSurfaceTextureListener(innerListenerProxy)
    }

    /**
     * Returns the caller's listener rather than the proxy, so callers get back what they set.
     */
    override fun getSurfaceTextureListener(): SurfaceTextureListener? {
        return surfaceListener
    }

    override fun isAvailable(): Boolean {
        return super.isAvailable() && isSurfaceTextureAvailable
    }

    override fun setSurfaceTextureListener(listener: SurfaceTextureListener?) {
        this.surfaceListener = listener
        // The given listener is only stored, and the proxy is registered again so the flag
        // tracking keeps working.
        super.setSurfaceTextureListener(innerListenerProxy)
    }

    /**
     * Rotates the content about the view centre, then scales the rotated bounds back to the view
     * size. For example, a 1080x1920 view rotated 90 maps to 1920x1080, so the scale is 1080/1920
     * = 0.5625 on x and 1920/1080 ≈ 1.78 on y.
     */
    fun applyTextureViewRotation(unAppliedRotationDegrees: Int) {
        val textureViewMatrix = Matrix()

        val textureViewWidth = this.width.toFloat()
        val textureViewHeight = this.height.toFloat()

        // Zero width or height would divide by zero in the scale. With a zero angle the matrix
        // stays identity.
        if (textureViewWidth != 0f && textureViewHeight != 0f && unAppliedRotationDegrees != 0) {
            val pivotX = textureViewWidth / 2
            val pivotY = textureViewHeight / 2

            textureViewMatrix.postRotate(unAppliedRotationDegrees.toFloat(), pivotX, pivotY)

            // After rotation, scale the rotated texture to fit the TextureView
            val originalTextureRect = RectF(0f, 0f, textureViewWidth, textureViewHeight)
            val rotatedTextureRect = RectF()
            textureViewMatrix.mapRect(rotatedTextureRect, originalTextureRect)

            textureViewMatrix.postScale(
                textureViewWidth / rotatedTextureRect.width(),
                textureViewHeight / rotatedTextureRect.height(),
                pivotX,
                pivotY
            )
        }

        // The transform is set even when the block was skipped, so an unmeasured view or a 0 angle
        // resets any earlier rotation to identity.
        setTransform(textureViewMatrix)
    }

    /**
     * Both overrides are empty, so drawables set here never reach the TextureView implementation.
     */
    @ExperimentKeep
    override fun setBackgroundDrawable(background: Drawable?) {
    }

    override fun setForeground(foreground: Drawable?) {
    }

    private var renderViewMeasurer: IRedRenderViewMeasurer? = RedRenderViewMeasurer()
    private var expectVideoSize: VideoSize = VideoSize()

    override fun getRenderView(): View {
        return this
    }

    /**
     * 2 marks the texture type; RedSurfaceView reports 1.
     */
    override val surfaceType: Int get() {
        return 2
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

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // When the config selects AspectRatioFrameLayout, the platform's measurement is left as it
        // is.
        if (!RenlaDexGlobalConfig.playerAbTest.useAspectRatioFrameLayout()) {
            renderViewMeasurer?.let {
                if (expectVideoSize.isSizeAvailable) {
                    val sizeArray = it.doMeasure(widthMeasureSpec, heightMeasureSpec)
                    if (sizeArray[0] > 0 && sizeArray[1] > 0) {
                        RedPlayerLog.d(
                            "RenlaDex_RenderView",
                            "RedTextureView.onMeasure() setMeasuredDimension ${sizeArray[0]} ${sizeArray[1]}"
                        )
                        setMeasuredDimension(sizeArray[0], sizeArray[1])
                    }
                }
            }
        }
    }

    override fun updateVideoLayoutParams(params: VideoLayoutParams) {
        val videoSize = params.videoSize
        val viewMeasurer = renderViewMeasurer
        if (viewMeasurer != null) {
            RedPlayerLog.v("RenlaDex_RenderView", "[RedTextureView].updateVideoLayoutParams width:${videoSize?.width} height:${videoSize?.height} ")
            // The size is accepted only when both sides are positive; otherwise the previous
            // expected size is kept.
            if (videoSize != null && videoSize.width > 0 && videoSize.height > 0) {
                expectVideoSize = videoSize
                viewMeasurer.setVideoSize(videoSize)
            }
            if (params.videoRotationDegree >= 0) {
                viewMeasurer.setVideoRotation(params.videoRotationDegree)
            }
            viewMeasurer.setScaleType(params.videoScaleType)
            requestLayout()
        } else {
            // Without a measurer the update is only logged, and no layout is requested.
            RedPlayerLog.e("RenlaDex_RenderView", "[RedTextureView].updateVideoLayoutParams width:${videoSize?.width} height:${videoSize?.height}  renderViewMeasurer is null")
        }
    }
}
