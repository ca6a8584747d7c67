/*
 * Supplies the base video widget with its layout, cover, play button and video view, with no
 * progress view. It turns player status changes into calls on OnVideoStatusChangedListener and
 * passes each gesture to ClickListener. Both listeners are optional public fields, so every
 * callback is skipped while they are null. The volume flag is read from RenlaDexManager, and each
 * change made through setVolume is stored there. initVideoData turns on autoplay and looping
 * before it hands over to the base class; initVideoDataWithoutLoop turns on autoplay only.
 */
package com.lorvodex.redplayer.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import com.facebook.drawee.view.SimpleDraweeView
import com.lorvodex.redplayer.lib.R
import com.lorvodex.redplayer.manager.PlayerTrackModel
import com.lorvodex.redplayer.manager.RenlaDexManager
import com.lorvodex.redplayer.manager.RenlaDexView
import com.lorvodex.redplayer.model.RenlaDexData
import com.lorvodex.redplayer.utils.RenlaDexStatus
import java.io.IOException

open class RedPageVideoWidget : RedBaseVideoWidget {

    var clickListener: ClickListener? = null
    var videoStatusChangedListener: OnVideoStatusChangedListener? = null

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    override fun getLayoutId(): Int {
        return R.layout.rp_page_video_widget
    }

    /**
     * The !! throws if videoView is null. onVideoStatusChanged reaches this method on
     * STATE_RELEASED, so the layout must contain R.id.videoView.
     */
    fun getPlayerTrackModel(): PlayerTrackModel {
        return videoView!!.trackManager.playerTrackModel
    }

    override fun getVideoCoverView(): SimpleDraweeView? {
        return this.findViewById(R.id.videoCover)
    }

    override fun getVideoPlayView(): View? {
        return this.findViewById<ImageView>(R.id.videoPlayBtn)
    }

    /**
     * Returning null means this widget has no spinner of its own; buffering is reported only
     * through videoStatusChangedListener.onBuffering.
     */
    override fun getVideoProgressView(): View? {
        return null
    }

    override fun getVideoView(): RenlaDexView? {
        return this.findViewById(R.id.videoView)
    }

    @Throws(IOException::class)
    override fun initVideoData(data: RenlaDexData) {
        // Both flags are set on the controller before the base initialisation runs.
        videoController.autoPlay(true).autoLoop(true)
        super.initVideoData(data)
    }

    @Throws(IOException::class)
    fun initVideoDataWithoutLoop(data: RenlaDexData) {
        // autoLoop is not touched here, so any loop setting already on the controller, such as one
        // left by an earlier initVideoData call, stays in force.
        videoController.autoPlay(true)
        super.initVideoData(data)
    }

    override fun isVolumeEnable(): Boolean {
        return RenlaDexManager.isVolumeEnable()
    }

    override fun onVideoProgress(position: Long, duration: Long) {
    }

    override fun onVideoStatusChanged(currentState: RenlaDexStatus) {
        // && binds tighter than ||, so this reads (not prepared and autoplay) or buffering start.
        // These three branches exclude each other, so onStart fires for every other state,
        // including PREPARED, RELEASED and BUFFERING_END. Example: STATE_PAUSED on an autoplay
        // video that is not yet prepared gives onBuffering(true), not onPause.
        if (!isPrepared && findViewById<RenlaDexView>(R.id.videoView).isAutoPlay || currentState == RenlaDexStatus.STATE_BUFFERING_START) {
            videoStatusChangedListener?.onBuffering(true)
        } else if (currentState == RenlaDexStatus.STATE_PAUSED) {
            videoStatusChangedListener?.onPause()
        } else {
            videoStatusChangedListener?.onStart(currentState)
        }
        // These checks are separate from the chain above. A PREPARED or RELEASED event can
        // therefore fire onStart or onBuffering first, then onPrepared or onRelease.
        if (currentState == RenlaDexStatus.STATE_PREPARED) {
            videoStatusChangedListener?.onPrepared(getDuration())
        }
        if (currentState == RenlaDexStatus.STATE_RELEASED) {
            videoStatusChangedListener?.onRelease(getPlayerTrackModel(), getDuration())
        }
        // BUFFERING_START reaches onCaton after onBuffering(true) from above. BUFFERING_END gives
        // onBuffering(false) and then onCaton.
        if (currentState == RenlaDexStatus.STATE_BUFFERING_START || currentState == RenlaDexStatus.STATE_BUFFERING_END) {
            if (currentState == RenlaDexStatus.STATE_BUFFERING_END) {
                videoStatusChangedListener?.onBuffering(false)
            }
            videoStatusChangedListener?.onCaton(currentState)
        }
    }

    /**
     * Each gesture is passed straight on; when clickListener is null the gesture is dropped.
     */
    override fun onViewDoubleClick(event: MotionEvent) {
        this.clickListener?.onDoubleClick(event)
    }

    override fun onViewLongPressed(event: MotionEvent) {
        this.clickListener?.onLongPressed(event)
    }

    override fun onViewMultiClick(event: MotionEvent) {
        this.clickListener?.onMultiClick(event)
    }

    override fun onViewSingleClick(event: MotionEvent) {
        this.clickListener?.onSingleClick(event)
    }

    /**
     * Empty, so this widget does not resize itself from the data's ratio.
     */
    override fun relayoutVideoWidget(data: RenlaDexData) {
    }

    /**
     * The setting goes to the player through super first and is then stored in RenlaDexManager,
     * where isVolumeEnable reads it.
     */
    override fun setVolume(status: Boolean) {
        super.setVolume(status)
        RenlaDexManager.setVolumeStatus(status)
    }

    interface ClickListener {

        fun onDoubleClick(event: MotionEvent)

        fun onLongPressed(event: MotionEvent)

        fun onMultiClick(event: MotionEvent)

        fun onSingleClick(event: MotionEvent)
    }

    /**
     * 视频状态统计回调
     */
    interface OnVideoStatusChangedListener {

        fun onBuffering(isBuffering: Boolean)

        fun onCaton(currentState: RenlaDexStatus)

        fun onPause()

        /**
         * onPrepared and onRelease have empty default bodies, so implementers may skip them; the
         * other four must be implemented.
         */
        fun onPrepared(duration: Long) {
        }

        fun onRelease(playerTrackModel: PlayerTrackModel, duration: Long) {
        }

        fun onStart(currentState: RenlaDexStatus)
    }
}
