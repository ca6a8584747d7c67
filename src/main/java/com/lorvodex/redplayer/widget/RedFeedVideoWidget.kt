/*
 * Feed-style subclass that adds a remaining-time label and a volume toggle to the base widget.
 * Before the base setup, initVideoData turns auto-play on only when on Wi-Fi, always enables
 * looping, and shifts the picture by transformY when clipping is on. With auto-play off, the play
 * button stays visible and the loader stays hidden on every status; with it on, the base handling
 * applies. The volume layout shows while muted, or for prepared, error and paused statuses. The
 * time on it is refreshed on every progress tick and status change while it is visible.
 */
package com.lorvodex.redplayer.widget

import android.content.Context
import android.graphics.Matrix
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.airbnb.lottie.LottieAnimationView
import com.facebook.drawee.view.SimpleDraweeView
import com.lorvodex.net.status.XYNetworkConnManager
import com.lorvodex.redplayer.lib.R
import com.lorvodex.redplayer.manager.RenlaDexManager
import com.lorvodex.redplayer.manager.RenlaDexView
import com.lorvodex.redplayer.model.RenlaDexData
import com.lorvodex.redplayer.utils.RenlaDexStatus
import com.lorvodex.redplayer.utils.StringUtils
import com.lorvodex.utils.ext.hide
import com.lorvodex.utils.ext.show
import java.io.IOException

abstract class RedFeedVideoWidget(
    context: Context,
    attrs: AttributeSet?
) : RedBaseVideoWidget(context, attrs) {

    /**
     * Receives only double clicks; single clicks toggle playback inside the widget.
     */
    var clickListener: ClickListener? = null

    override fun onViewDoubleClick(event: MotionEvent) {
        clickListener?.onDoubleClick()
    }

    override fun onViewSingleClick(event: MotionEvent) {
        if (isPlaying()) {
            pause()
        } else {
            start()
        }
    }

    override fun getLayoutId(): Int = R.layout.rp_feed_video_widget

    override fun getVideoCoverView(): SimpleDraweeView = findViewById(R.id.videoCover)

    override fun getVideoPlayView(): View = findViewById<ImageView>(R.id.videoPlayBtn)

    @Throws(IOException::class)
    override fun initVideoData(videoData: RenlaDexData) {
        // Auto-play depends on whether Wi-Fi is connected when this call runs.
        getVideoController().autoPlay(XYNetworkConnManager.networkIsWifi()).autoLoop(true)
        val matrix = Matrix()
        // Example: with clipping enabled and transformY 120, the matrix translates by (0, 120). A
        // transformY of zero or less leaves an identity matrix.
        if (videoData.enableVideoClip && videoData.transformY > 0) {
            matrix.preTranslate(0.0f, videoData.transformY)
        }
        getVideoController().transformMatrix = matrix
        super.initVideoData(videoData)
        // Repeats the base initViews visibility choice, using the controller flag set above rather
        // than the video view's isAutoPlay.
        getVideoProgressView().visibility = if (getVideoController().autoPlay) VISIBLE else GONE
        findViewById<ImageView>(R.id.videoPlayBtn).visibility  = if (getVideoController().autoPlay) GONE else VISIBLE
    }

    override fun onVideoProgress(position: Long, duration: Long) {
        processProgressStatus()
    }

    override fun onVideoStatusChanged(currentState: RenlaDexStatus) {
        // 视频音量状态变化
        processVolumeStatus(currentState)
        processProgressStatus()
    }

    override fun processVideoPlayStatus(currentState: RenlaDexStatus) {
        // With auto-play off, the button is forced visible on every status, including playing.
        if (getVideoController().autoPlay) {
            super.processVideoPlayStatus(currentState)
        } else {
            findViewById<ImageView>(R.id.videoPlayBtn).visibility = VISIBLE
        }
    }

    override fun processVideoProgressStatus(currentState: RenlaDexStatus) {
        if (getVideoController().autoPlay) {
            super.processVideoProgressStatus(currentState)
        } else {
            getVideoProgressView().hide()
            getVideoPlayView().show()
        }
    }

    override fun processVolumeStatus(currentState: RenlaDexStatus) {
        super.processVolumeStatus(currentState)
        // The base call applies volume first. The layout is then hidden until preparation and
        // always shown while muted; otherwise it is shown only for prepared, error and paused
        // statuses.
        if (!isPrepared()) {
            findViewById<LinearLayout>(R.id.volumeLayout).visibility = GONE
            return
        }
        if (!isVolumeEnable()) {
            findViewById<LinearLayout>(R.id.volumeLayout).visibility = VISIBLE
            return
        }
        when (currentState) {
            RenlaDexStatus.STATE_PREPARED, RenlaDexStatus.STATE_ERROR, RenlaDexStatus.STATE_PAUSED -> {
                findViewById<LinearLayout>(R.id.volumeLayout).visibility = VISIBLE
            }
            else -> {
                findViewById<LinearLayout>(R.id.volumeLayout).visibility = GONE
            }
        }
    }


    private fun processProgressStatus() {
        if (isPrepared() && GONE != findViewById<LinearLayout>(R.id.volumeLayout).visibility) {
            // Remaining time is divided by 1000 and then split. For example, a remaining 125000
            // gives 125, so minute 2 and second 5. A remaining 3725000 also gives minute 2,
            // because the modulo 60 drops the hour.
            val time = (getDuration() - getCurrentPosition()) / 1000
            val second = time % 60
            val minute = time / 60 % 60
            findViewById<TextView>(R.id.timeText).text = StringUtils.stringForTime(minute, second)
        }
    }

    override fun setVideoListeners() {
        super.setVideoListeners()
        // Each click toggles against the global flag, and the setVolume override below then swaps
        // the icon.
        findViewById<LinearLayout>(R.id.volumeLayout).setOnClickListener {
            changeVolume()
        }
    }

    override fun getVideoProgressView(): View = findViewById<LottieAnimationView>(R.id.progressView)

    /**
     * The mute state comes from the global RenlaDexManager, shared by every widget, not from the
     * video view.
     */
    override fun isVolumeEnable(): Boolean = RenlaDexManager.isVolumeEnable()

    override fun getVideoView(): RenlaDexView = findViewById(R.id.videoView)

    fun getVideoVolumeView(): View = findViewById<LinearLayout>(R.id.volumeLayout)

    override fun setVolume(status: Boolean) {
        super.setVolume(status)
        // The icon follows the requested status: on for true, off for false.
        findViewById<ImageView>(R.id.volumeImage).setImageResource(
            if (status) R.drawable.rp_btn_volume_on else R.drawable.rp_btn_volume_off
        )
    }

    interface ClickListener {
        fun onDoubleClick()
    }
}
