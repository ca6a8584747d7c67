/*
 * Owns the texture-based render view placed inside an IRenlaDexView and links its surface to that
 * view's player. initRenderView tears down any earlier view, then builds a TextureRenderView
 * configured from the scale, size, matrix, aspect ratio and rotation stored in the session, and
 * registers renderCallback. The callback keeps the current surface holder and tells the video view
 * when a surface appears or goes away. bindSurfaceToMediaPlayer later hands that holder to the
 * player. Setters write to the session as well, so a view rebuilt after release comes back with
 * the same settings.
 */
package com.lorvodex.redplayer.manager

import android.graphics.Matrix
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.lorvodex.redplayer.utils.RedPlayerLog
import com.lorvodex.redplayer.view.IRenderView
import com.lorvodex.redplayer.view.RenlaDexViewScaleType
import com.lorvodex.redplayer.view.TextureRenderView

class RedRenderView(
    private val session: RenlaDexSession,
    private val videoView: IRenlaDexView
) {
    /**
     * initRenderView sets INITED and release sets RELEASED. Because initRenderView calls release
     * first, the state passes through RELEASED on every rebuild.
     */
    enum class RenderViewState {
        // 初始态
        IDLE,

        // 初始化完成
        INITED,

        // 已被释放
        RELEASED
    }

    private val logTag = "RenlaDex_RenderView"

    /**
     * Set only by onSurfaceCreated of the current view and cleared on destroy or release. A
     * non-null value means a surface is ready to bind.
     */
    private var surfaceHolder: IRenderView.ISurfaceHolder? = null
    private var surfaceWidth: Int = 0
    private var surfaceHeight: Int = 0
    /**
     * Null before initRenderView and after release.
     */
    var renderView: IRenderView? = null

    private var state: RenderViewState = RenderViewState.IDLE


    fun initRenderView() {
        RedPlayerLog.d(logTag, "initRenderView : $session")
        // Releasing first detaches the old view, its callback and its holder. Without it, two
        // render views would sit in videoView and both would report surface events.
        release()

        renderView = TextureRenderView(videoView.getContext())
        // The settings are read from the session so a rebuilt view matches the one it replaces.
        renderView?.setSession(session)
        renderView?.setScaleType(session.currentScaleType)
        renderView?.setVideoSize(session.videoWidth, session.videoHeight)
        session.transformMatrix?.let {
            renderView?.setTransform(it)
        }
        renderView?.setVideoSampleAspectRatio(session.videoSarNum, session.videoSarDen)
        val renderUIView = renderView?.view
        renderUIView?.layoutParams = FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER
        )
        // The callback is registered before the view is attached, so it is already in place when
        // the new surface is created.
        renderView?.addRenderCallback(renderCallback)
        renderUIView?.let {
            videoView.addView(it)
        }

        if (renderView != null) {
            // 视频旋转场景
            renderView?.setVideoRotation(session.videoRotationDegree)
        }
        state = RenderViewState.INITED
    }

    /**
     * A fresh IDLE instance reports false, even though renderView is null.
     */
    fun isReleased(): Boolean {
        return renderView == null && state == RenderViewState.RELEASED
    }

    /**
     * renderView is nulled before removeView. Any surface event from the detached view then fails
     * the identity check in renderCallback and cannot touch the holder.
     */
    fun release() {
        surfaceHolder?.release()
        surfaceHolder = null
        if (renderView != null) {
            videoView.clearDisplay()
            val renderUIView: View? = renderView?.view
            renderView?.removeRenderCallback(renderCallback)
            renderView = null
            renderUIView?.let {
                videoView.removeView(it)
            }
        }
        state = RenderViewState.RELEASED
    }

    /**
     * The scale type is kept in the session so it survives a rebuild.
     */
    fun setScaleType(scaleType: RenlaDexViewScaleType) {
        session.currentScaleType = scaleType
        renderView?.setScaleType(scaleType)
    }

    /**
     * 设置 播放器 视频旋转角度
     *
     * @param degree
     */
    fun setVideoRotation(degree: Int) {
        // The rotation is not stored in the session, so a rebuilt view takes
        // session.videoRotationDegree instead.
        renderView?.setVideoRotation(degree)
    }

    fun setTransformMatrix(matrix: Matrix) {
        session.transformMatrix = matrix
        renderView?.setTransform(matrix)
    }

    fun updateVideoSize() {
        // When the session reports an invalid size, the view keeps its last size.
        if (session.isValidVideoSize()) {
            renderView?.setVideoSize(session.videoWidth, session.videoHeight)
        }
    }

    fun updateVideoSampleAspectRatio() {
        if (session.isValidVideoSize()) {
            renderView?.setVideoSampleAspectRatio(session.videoSarNum, session.videoSarDen)
        }
    }

    fun bindSurfaceToMediaPlayer() {
        // With no view, a new one is built and the method returns without binding. A later call
        // must do the bind once the new surface exists.
        if (renderView == null) {
            // renderView 已被回收，重新创建
            RedPlayerLog.d(
                logTag,
                "[RedRenderView].bindSurfaceToMediaPlayer() renderView已经被回收，重新创建:" + (
                    session.trackManager.videoTrackModel
                ).getItemPositionStr()
            )
            initRenderView()
            return
        }
        // With no surface yet, the player's display is cleared and only an error is logged.
        if (surfaceHolder != null) {
            RedPlayerLog.d(
                logTag,
                "[RedRenderView].bindSurfaceToMediaPlayer() start:" + (
                    session.trackManager.videoTrackModel
                ).getItemPositionStr()
            )
            videoView.getMediaPlayer()?.let { surfaceHolder?.bindToMediaPlayer(it) }
        } else {
            videoView.clearDisplay()
            RedPlayerLog.e(
                logTag,
                "[RedRenderView].bindSurfaceToMediaPlayer() failed:" + (
                    session.trackManager.videoTrackModel
                ).getItemPositionStr()
            )
        }
    }

    private val renderCallback: IRenderView.IRenderCallback =
        object : IRenderView.IRenderCallback {
            override fun onSurfaceChanged(
                holder: IRenderView.ISurfaceHolder,
                format: Int,
                width: Int,
                height: Int
            ) {
                // The holder's view is compared by identity with the current renderView. Events
                // from a replaced or released view are ignored, so they cannot overwrite or clear
                // the live holder.
                if (holder.renderView !== renderView) {
                    // 当前surfaceHolder是历史实例
                    return
                }
                RedPlayerLog.d(logTag, "onSurfaceChanged -> " + videoView.isPrepared())
                surfaceWidth = width
                surfaceHeight = height
            }

            override fun onSurfaceCreated(
                holder: IRenderView.ISurfaceHolder,
                width: Int,
                height: Int
            ) {
                if (holder.renderView !== renderView) {
                    // 当前surfaceHolder是历史实例
                    return
                }
                RedPlayerLog.d(
                    logTag,
                    "[RedRenderView]renderCallback.onSurfaceCreated -> isPrepared:" + videoView.isPrepared()
                )
                // The holder is stored before videoView is notified, so a bind started from that
                // notification finds it.
                surfaceHolder = holder
                surfaceWidth = width
                surfaceHeight = height
                videoView.onSurfaceCreated()
            }

            override fun onSurfaceDestroyed(holder: IRenderView.ISurfaceHolder) {
                if (holder.renderView !== renderView) {
                    // 当前surfaceHolder是历史实例
                    return
                }
                RedPlayerLog.d(logTag, "onSurfaceDestroyed")
                // The holder is cleared before notifying, so a bind attempted during the
                // notification takes the failure branch.
                surfaceHolder = null
                videoView.onSurfaceDestroyed()
            }
        }
}
