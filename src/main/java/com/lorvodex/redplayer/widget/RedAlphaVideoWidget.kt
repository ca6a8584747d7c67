/*
 * Concrete widget that inflates the alpha video layout and hands its cover, play button, Lottie
 * progress view and video view to the base class, which drives playback and status handling. A
 * single tap toggles between pause and start. The progress and status hooks add nothing. Volume is
 * always reported as enabled, so once the player is prepared the base volume handling passes true
 * to setVolume.
 */
package com.lorvodex.redplayer.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import com.airbnb.lottie.LottieAnimationView
import com.facebook.drawee.view.SimpleDraweeView
import com.lorvodex.redplayer.lib.R
import com.lorvodex.redplayer.manager.RenlaDexView
import com.lorvodex.redplayer.model.RenlaDexData
import com.lorvodex.redplayer.utils.RenlaDexStatus
import com.lorvodex.redplayer.utils.RenlaDexUtils

/**
 * 透明通道视频播放view
 */
class RedAlphaVideoWidget(
    context: Context,
    attrs: AttributeSet?
) : RedBaseVideoWidget(context, attrs) {

    override fun relayoutVideoWidget(data: RenlaDexData) {
        // Sizes the widget from the data's width-to-height ratio; the base class calls this last
        // in initViews, after the video view and cover are set up.
        RenlaDexUtils.relayoutFullVideoWidget(this, data.ratioWH)
    }

    override fun onViewSingleClick(event: MotionEvent) {
        if (isPlaying()) {
            pause()
        } else {
            start()
        }
    }

    override fun getLayoutId(): Int = R.layout.rp_alpha_video_widget

    override fun getVideoCoverView(): SimpleDraweeView = findViewById(R.id.videoCover)

    override fun getVideoPlayView(): View = findViewById<ImageView>(R.id.videoPlayBtn)

    override fun onVideoProgress(position: Long, duration: Long) {
    }

    override fun onVideoStatusChanged(currentState: RenlaDexStatus) {
    }

    override fun getVideoProgressView(): View? = findViewById<LottieAnimationView>(R.id.progressView)

    /**
     * Replaces the base default, which asks the video view, so every status change after
     * preparation calls setVolume(true).
     */
    override fun isVolumeEnable(): Boolean = true

    override fun getVideoView(): RenlaDexView = findViewById(R.id.videoView)
}
