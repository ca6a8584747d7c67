/*
 * Connects optional cover, play button and progress views to one RenlaDexView and sets their
 * visibility from its status events. The status listener is registered during construction. The
 * optional views are then attached through the chainable bind methods, and bind(data) checks the
 * data, configures the controller, resets the views and may pre-prepare the player. On each status
 * event the cover, progress, play button and volume handlers run in that order, and the event is
 * then passed to the listener given to setPlayStatusListener. The isCoverHiding flag is shared
 * between the fade animation and the status handling.
 */
package com.lorvodex.redplayer.widget

import android.animation.Animator
import android.text.TextUtils
import android.view.View
import com.facebook.drawee.view.SimpleDraweeView
import com.lorvodex.redplayer.base.IRedPlayer
import com.lorvodex.redplayer.manager.RenlaDexView
import com.lorvodex.redplayer.manager.VideoController
import com.lorvodex.redplayer.model.RenlaDexData
import com.lorvodex.redplayer.utils.RedPlayerLog
import com.lorvodex.redplayer.utils.RenlaDexStatus
import com.lorvodex.utils.ext.hide
import java.io.IOException

/**
 * Keeps the optional cover, play button and progress views in step with the status of one
 * RenlaDexView.
 */
class RenlaDexWidgetController(videoView: RenlaDexView) {

    /**
     * The optional views stay null until a bind method sets them; every handler reaches them
     * through ?. and skips any that are missing.
     */
    private val viewHolder = ViewHolder(videoView)

    /**
     * True from the start of the fade until onAnimationEnd. It stops each status event that
     * arrives during the fade from starting another fade.
     */
    private var isCoverHiding = false

    private var videoStatusChangeListener: RenlaDexView.VideoStatusListener? = null

    /**
     * The same RenlaDexView, seen through the IRedPlayer interface and used for the isPrepared,
     * isRendering and volume queries.
     */
    val renlaDexPlayer: IRedPlayer = videoView

    private val logTag = "RenlaDex_VideoWidgetBinder"

    /**
     * Read once from the video view at construction time.
     */
    val videoController: VideoController = videoView.videoController

    init {
        // The listener is registered at construction, so status events are handled even before
        // bind is called.
        setVideoStatusListener()
    }

    private fun hideCoverWithAnim() {
        viewHolder.videoCoverView?.let {
            // View.animate() returns the same animator for a view each time, so a running fade is
            // cancelled here and its listener is replaced below.
            it.animate().cancel()

            val animator = it.animate().alpha(0f)
            animator.setListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator?) {
                }

                override fun onAnimationEnd(animation: Animator?) {
                    it.hide()
                    // Restoring full opacity after hiding means the cover is opaque again the next
                    // time initViews or processVideoCoverStatus makes it visible.
                    it.alpha = 1f // 还原alpha
                    isCoverHiding = false
                }

                override fun onAnimationCancel(animation: Animator?) {
                }

                override fun onAnimationRepeat(animation: Animator?) {
                }
            })

            // A 40 ms delay plus a 100 ms fade: the cover is gone about 140 ms after start().
            animator.duration = 100L
            animator.startDelay = 40L

            animator.start()
            // Because of the start delay, onAnimationEnd cannot run before this flag is set.
            isCoverHiding = true
        }
    }

    @Throws(IOException::class)
    private fun initViews(data: RenlaDexData) {
        // The cover is shown again on every bind; only a later rendering status fades it out.
        viewHolder.videoCoverView?.visibility = View.VISIBLE

        // Autoplay shows the progress view and hides the play button; without autoplay it is the
        // other way round.
        viewHolder.videoProgressView?.visibility =
                if (viewHolder.videoView.isAutoPlay) View.VISIBLE else View.GONE

        viewHolder.videoPlayBtn?.visibility =
                if (!viewHolder.videoView.isAutoPlay) View.VISIBLE else View.GONE

        viewHolder.videoView.initVideoView(data)

        // Ratios of zero or less are passed as 0f. For example, 1.78 stays 1.78, while -1 becomes
        // 0.
        viewHolder.videoCoverView?.setAspectRatio(if (data.ratioWH > 0) data.ratioWH else 0f)
        viewHolder.videoCoverView?.setImageURI(data.coverUrl)
    }

    private fun notifyVideoStatusChanged(currentState: RenlaDexStatus) {
        videoStatusChangeListener?.onStatusChanged(currentState)
    }

    private fun processVideoCoverStatus() {
        viewHolder.videoCoverView?.apply {
            RedPlayerLog.d(
                    logTag,
                    "videoView.isRendering(): ${renlaDexPlayer.isRendering()}, isShown: ${isShown}, isCoverHiding: $isCoverHiding, videoView.isPrepared(): ${renlaDexPlayer.isPrepared()}"
            )
            // The cover fades only while the player is rendering, the cover is on screen and no
            // fade is running. Otherwise, an unprepared player forces it visible, and a prepared
            // player that is not rendering leaves it as it is.
            if (renlaDexPlayer.isRendering() && isShown && !isCoverHiding) {
                hideCoverWithAnim()
            } else if (!renlaDexPlayer.isPrepared()) {
                visibility = View.VISIBLE
            }
        }
    }

    private fun processVideoPlayStatus(currentState: RenlaDexStatus) {
        viewHolder.videoPlayBtn?.apply {
            // Any state not listed leaves the button as it is. This runs after
            // processVideoProgressStatus, so PAUSED or ERROR can show the button again after that
            // handler hid it.
            when (currentState) {
                RenlaDexStatus.STATE_PLAYING -> {
                    visibility = View.GONE
                }
                RenlaDexStatus.STATE_RENDERING_START -> {
                    visibility = View.GONE
                }
                RenlaDexStatus.STATE_PAUSED -> {
                    visibility = View.VISIBLE
                }
                RenlaDexStatus.STATE_ERROR -> {
                    visibility = View.VISIBLE
                }
                else -> {
                }
            }
        }
    }

    private fun processVideoProgressStatus(currentState: RenlaDexStatus) {
        // This uses the same condition as RedPageVideoWidget's buffering check. In the else branch
        // only the spinner is hidden; the play button is left for processVideoPlayStatus.
        if ((!renlaDexPlayer.isPrepared() && viewHolder.videoView.isAutoPlay) || currentState == RenlaDexStatus.STATE_BUFFERING_START) {
            viewHolder.videoProgressView?.visibility = View.VISIBLE
            viewHolder.videoPlayBtn?.visibility = View.GONE
        } else {
            viewHolder.videoProgressView?.visibility = View.GONE
        }
    }

    private fun processVolumeStatus() {
        // Applied only once the player is prepared, and applied again on each status event after
        // that.
        if (renlaDexPlayer.isPrepared()) {
            viewHolder.videoView.setVolume(renlaDexPlayer.isVolumeEnable())
        }
    }

    private fun setVideoStatusListener() {
        viewHolder.videoView.setVideoStatusListener(object : RenlaDexView.VideoStatusListener {
            override fun onStatusChanged(currentState: RenlaDexStatus) {
                RedPlayerLog.d(
                        logTag,
                        "onVideoStatusChanged: $currentState isPrepared: ${renlaDexPlayer.isPrepared()}"
                )
                // Views are updated before the outside listener is told, and the progress handler
                // runs before the play-button handler so that the button state chosen for PAUSED
                // or ERROR wins.
                processVideoCoverStatus()
                processVideoProgressStatus(currentState)
                processVideoPlayStatus(currentState)
                processVolumeStatus()
                notifyVideoStatusChanged(currentState)
            }
        })
    }

    @Throws(IOException::class)
    fun bind(data: RenlaDexData) {
        RedPlayerLog.d(logTag, "setVideoData: $data")
        // Data is rejected only when both the URL and the variable list are empty. The Exception
        // is logged for its stack trace, and nothing is changed.
        if (TextUtils.isEmpty(data.videoUrl) && data.variableVideoList.isNullOrEmpty()) {
            RedPlayerLog.e(logTag, "initVideoData failed: videoUrl or variableVideoList is empty", Exception())
            return
        }
        // The cache path and header are set before initViews, which calls initVideoView.
        videoController.setVideoCachePath(data.videoCachePath)
        videoController.setHttpDnsInHeader(data.httpHeader)
        initViews(data)

        // Pre-preparing happens only after the views and the video view have been initialised.
        if (videoController.preload) {
            viewHolder.videoView.prePrepare()
        }
    }

    /**
     * 封面ImageView
     */
    fun bindCover(videoCoverView: SimpleDraweeView): RenlaDexWidgetController {
        // Returns this for chaining. A view attached after bind has run keeps its current
        // visibility until the next status event.
        viewHolder.videoCoverView = videoCoverView
        return this
    }

    /**
     * 播放按钮
     */
    fun bindPlayButton(videoPlayBtn: View): RenlaDexWidgetController {
        viewHolder.videoPlayBtn = videoPlayBtn
        return this
    }

    /**
     * 进度视图
     */
    fun bindProgress(videoProgressView: View): RenlaDexWidgetController {
        viewHolder.videoProgressView = videoProgressView
        return this
    }

    /**
     * Only one listener is held; each call replaces the previous one.
     */
    fun setPlayStatusListener(listener: RenlaDexView.VideoStatusListener) {
        this.videoStatusChangeListener = listener
    }

    fun setVideoProgressListener(listener: RenlaDexView.ProgressListener) {
        // The progress listener goes straight to the player and does not pass through this
        // controller.
        renlaDexPlayer.setPlayProgressListener(listener)
    }

    /**
     * view holder
     */
    class ViewHolder(val videoView: RenlaDexView) {
        /**
         * These fields are mutable so that the bind methods can attach views after the holder has
         * been created.
         */
        var videoCoverView: SimpleDraweeView? = null
        var videoPlayBtn: View? = null
        var videoProgressView: View? = null
    }
}
