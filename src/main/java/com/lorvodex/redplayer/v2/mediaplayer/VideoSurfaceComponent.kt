package com.lorvodex.redplayer.v2.mediaplayer

import android.view.SurfaceHolder
import android.view.SurfaceView
import android.view.TextureView

/**
 * Each setter has a matching clear that takes the same view; the SurfaceView and TextureView
 * variants also take an instanceId that defaults to 0.
 */
interface VideoSurfaceComponent {
    fun setVideoSurfaceHolder(surfaceHolder: SurfaceHolder?)

    fun setVideoSurfaceView(surfaceView: SurfaceView?, instanceId: Int = 0)

    fun setVideoTextureView(textureView: TextureView?, instanceId: Int = 0)

    fun clearVideoSurfaceHolder(surfaceHolder: SurfaceHolder?)

    fun clearVideoSurfaceView(surfaceView: SurfaceView?, instanceId: Int = 0)

    fun clearVideoTextureView(textureView: TextureView?, instanceId: Int = 0)

    /** Mean player instance called bind action  */
    val isSurfaceBounded: Boolean

    /** Mean player instance setted render view  */
    val isSurfaceBoundCalled: Boolean

    /** for check player hold the latest surfaceHoler instance */
    var surfaceViewHashCode: Int
}
