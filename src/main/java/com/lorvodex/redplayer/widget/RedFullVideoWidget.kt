/*
 * Supplies the base video widget with its layout and with the cover, play button, Lottie progress
 * view and video view, each found by id. A single tap switches between playing and paused.
 * Progress and status callbacks do nothing here. Relayout passes the data's width-to-height ratio
 * to RenlaDexUtils.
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

class RedFullVideoWidget : RedBaseVideoWidget {

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    override fun getLayoutId(): Int {
        return R.layout.rp_full_video_widget
    }

    override fun getVideoCoverView(): SimpleDraweeView? {
        return findViewById(R.id.videoCover)
    }

    override fun getVideoPlayView(): View? {
        return findViewById<ImageView>(R.id.videoPlayBtn)
    }

    override fun getVideoProgressView(): View? {
        return findViewById<LottieAnimationView>(R.id.progressView)
    }

    override fun getVideoView(): RenlaDexView? {
        return findViewById(R.id.videoView)
    }

    /**
     * Only isPlaying is checked, so any state that is not playing, whether paused or not yet
     * started, leads to start().
     */
    override fun onViewSingleClick(event: MotionEvent) {
        if (isPlaying) {
            pause()
        } else {
            start()
        }
    }

    /**
     * Left empty, so progress and status updates cause no extra work in this widget.
     */
    override fun onVideoProgress(position: Long, duration: Long) {
    }

    override fun onVideoStatusChanged(currentState: RenlaDexStatus) {
    }

    override fun relayoutVideoWidget(data: RenlaDexData) {
        // The view is resized from data.ratioWH alone; no other field of the data is used.
        RenlaDexUtils.relayoutFullVideoWidget(this, data.ratioWH)
    }

    /**
     * Always true, so this widget never takes the volume setting stored in RenlaDexManager.
     */
    override fun isVolumeEnable(): Boolean {
        return true
    }
}
