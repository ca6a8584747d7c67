/*
 * A TextureView that sizes itself for the video and shares its SurfaceTexture with the player
 * through render callbacks. The video setters feed measureHelper, and onMeasure takes its size
 * from it. The texture listener records the current SurfaceTexture and size and wraps it in a new
 * TextureSurfaceHolder for each event it passes on; addRenderCallback replays onSurfaceCreated
 * from that record.
 */
package com.lorvodex.redplayer.view

import android.content.Context
import android.graphics.Matrix
import android.graphics.SurfaceTexture
import android.view.Surface
import android.view.SurfaceHolder
import android.view.TextureView
import android.view.View
import com.lorvodex.media.player.IMediaPlayer
import com.lorvodex.redplayer.manager.RenlaDexSession
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The TextureView render view of the v1 player (RedRenderView builds it): measures itself from the
 * video size, sample aspect ratio, rotation and scale type, and hands its SurfaceTexture to the
 * registered callbacks as an [IRenderView.ISurfaceHolder].
 */
class TextureRenderView(context: Context) : TextureView(context), IRenderView {

    private val measureHelper = MeasureHelper(this)
    /**
     * Copy-on-write lets a callback add or remove itself while forEach walks the list, because
     * iteration runs over a snapshot.
     */
    private val callbacks = CopyOnWriteArrayList<IRenderView.IRenderCallback>()
    private var session: RenlaDexSession? = null
    private var surfaceTextureNow: SurfaceTexture? = null
    private var surfaceWidth = 0
    private var surfaceHeight = 0

    init {
        surfaceTextureListener = object : SurfaceTextureListener {
            override fun onSurfaceTextureAvailable(surface: SurfaceTexture, width: Int, height: Int) {
                surfaceTextureNow = surface
                surfaceWidth = width
                surfaceHeight = height
                val holder = TextureSurfaceHolder(this@TextureRenderView, surface)
                callbacks.forEach { it.onSurfaceCreated(holder, width, height) }
            }

            override fun onSurfaceTextureSizeChanged(surface: SurfaceTexture, width: Int, height: Int) {
                surfaceTextureNow = surface
                surfaceWidth = width
                surfaceHeight = height
                val holder = TextureSurfaceHolder(this@TextureRenderView, surface)
                callbacks.forEach { it.onSurfaceChanged(holder, 0, width, height) }
            }

            override fun onSurfaceTextureDestroyed(surface: SurfaceTexture): Boolean {
                val holder = TextureSurfaceHolder(this@TextureRenderView, surface)
                // Callbacks hear of the loss before surfaceTextureNow is cleared; returning true
                // lets the view release the SurfaceTexture, so nothing may render into it
                // afterwards.
                callbacks.forEach { it.onSurfaceDestroyed(holder) }
                surfaceTextureNow = null
                return true
            }

            override fun onSurfaceTextureUpdated(surface: SurfaceTexture) {}
        }
    }

    override val view: View get() = this

    override fun setVideoSampleAspectRatio(videoSarNum: Int, videoSarDen: Int) {
        // A zero or negative part is ignored, so a 0/0 report keeps the previous ratio.
        if (videoSarNum > 0 && videoSarDen > 0) {
            measureHelper.setVideoSampleAspectRatio(videoSarNum, videoSarDen)
            requestLayout()
        }
    }

    override fun setVideoSize(videoWidth: Int, videoHeight: Int) {
        if (videoWidth > 0 && videoHeight > 0) {
            measureHelper.setVideoSize(videoWidth, videoHeight)
            requestLayout()
        }
    }

    override fun setVideoRotation(degree: Int) {
        measureHelper.setVideoRotation(degree)
        // Besides telling measureHelper, the view itself turns by the same degrees; rising values
        // turn clockwise, so 90 is a quarter turn.
        rotation = degree.toFloat()
    }

    override fun setScaleType(scaleType: RenlaDexViewScaleType) {
        measureHelper.setScaleType(scaleType)
        requestLayout()
    }

    override fun setTransform(matrix: Matrix) {
        super.setTransform(matrix)
    }

    override fun addRenderCallback(callback: IRenderView.IRenderCallback) {
        callbacks.add(callback)
        // A callback added after the surface exists hears of it at once.
        surfaceTextureNow?.let { callback.onSurfaceCreated(TextureSurfaceHolder(this, it), surfaceWidth, surfaceHeight) }
    }

    override fun removeRenderCallback(callback: IRenderView.IRenderCallback) {
        callbacks.remove(callback)
    }

    override fun setSession(session: RenlaDexSession) {
        this.session = session
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // measureHelper derives the size from the specs and the video settings given earlier, and
        // setMeasuredDimension must be called within onMeasure.
        measureHelper.doMeasure(widthMeasureSpec, heightMeasureSpec)
        setMeasuredDimension(measureHelper.measuredWidth, measureHelper.measuredHeight)
    }

    class TextureSurfaceHolder(
        override val renderView: TextureRenderView,
        override val surfaceTexture: SurfaceTexture?,
    ) : IRenderView.ISurfaceHolder {
        /**
         * Created on first openSurface and reused, so each holder makes at most one Surface; every
         * listener event builds a fresh holder, though.
         */
        private var surface: Surface? = null

        override val surfaceHolder: SurfaceHolder? get() = null

        override fun openSurface(): Surface? {
            // With no texture there is no Surface, and bindToMediaPlayer hands the player null.
            val texture = surfaceTexture ?: return null
            return surface ?: Surface(texture).also { surface = it }
        }

        override fun bindToMediaPlayer(mp: IMediaPlayer) {
            mp.setSurface(openSurface())
        }

        override fun release() {
            // Releases only the Surface this holder made; the SurfaceTexture stays with the view.
            surface?.release()
            surface = null
        }
    }
}
