/*
 * Describes a video render target. Callers give it the video's size, sample aspect ratio,
 * rotation, scale type, transform matrix and session, and register IRenderCallback listeners to
 * hear when its surface is created, changed or destroyed. ISurfaceHolder wraps the SurfaceHolder
 * or SurfaceTexture behind that surface, so a Surface can be opened from it or it can be bound to
 * an IMediaPlayer.
 */
package com.lorvodex.redplayer.view

import android.graphics.Matrix
import android.graphics.SurfaceTexture
import android.view.Surface
import android.view.SurfaceHolder
import android.view.View
import com.lorvodex.redplayer.manager.RenlaDexSession
import com.lorvodex.media.player.IMediaPlayer

interface IRenderView {
    companion object {
        const val AR_ASPECT_FIT_PARENT = 0
        const val AR_ASPECT_FILL_PARENT = 1
        const val AR_ASPECT_WRAP_CONTENT = 2
        const val AR_MATCH_PARENT = 3
        const val AR_16_9_FIT_PARENT = 4
        const val AR_4_3_FIT_PARENT = 5
    }

    val view: View

    /**
     * Takes the numerator and the denominator of the video's sample (pixel) aspect ratio.
     */
    fun setVideoSampleAspectRatio(videoSarNum: Int, videoSarDen: Int)

    fun setVideoSize(videoWidth: Int, videoHeight: Int)

    fun setVideoRotation(degree: Int)

    fun setScaleType(scaleType: RenlaDexViewScaleType)

    fun setTransform(matrix: Matrix)

    fun addRenderCallback(callback: IRenderCallback)

    fun removeRenderCallback(callback: IRenderCallback)

    fun setSession(session: RenlaDexSession)

    /**
     * 对 [SurfaceHolder] 和 [SurfaceTexture] 的封装，开放一些需要的能力出来
     */
    interface ISurfaceHolder {
        val renderView: IRenderView

        val surfaceHolder: SurfaceHolder?

        val surfaceTexture: SurfaceTexture?

        fun openSurface(): Surface?

        fun bindToMediaPlayer(mp: IMediaPlayer)

        fun release()
    }

    interface IRenderCallback {
        fun onSurfaceCreated(holder: ISurfaceHolder, width: Int, height: Int)

        fun onSurfaceChanged(holder: ISurfaceHolder, format: Int, width: Int, height: Int)

        fun onSurfaceDestroyed(holder: ISurfaceHolder)
    }
}
