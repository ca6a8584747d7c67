/*
 * Requests and abandons transient audio focus on the music stream. On Android O and later it uses
 * an AudioFocusRequest; earlier versions use the stream-based call. One lazily built system
 * listener receives every focus change, records transient or duckable losses, and forwards each
 * change to the optional client listener. The request and abandon paths register that same
 * listener object.
 */
package com.lorvodex.utils

import android.content.Context
import android.media.AudioAttributes
import android.media.AudioFocusRequest
import android.media.AudioManager
import android.os.Build
import androidx.annotation.RequiresApi
import com.lorvodex.xhs.log.XHSLog

/**
 * 处理音频焦点
 */
class AudioFocusHelper(private val context: Context) {

    /**
     * Client callbacks. onGain reports whether a transient loss and a duckable loss were seen
     * since the last gain or full loss. Example: LOSS_TRANSIENT then GAIN gives onGain(true,
     * false).
     */
    interface OnAudioFocusChangeListener {
        fun onGain(lossTransient: Boolean, lossTransientCanDuck: Boolean)
        fun onLoss()
        fun onLossTransient()
        fun onLossTransientCanDuck()
    }

    private var mListener: OnAudioFocusChangeListener? = null
    private var mAudioFocusRequest: AudioFocusRequest? = null
    /**
     * Set by the loss callbacks and reset after onGain or onLoss, so both can be true if both
     * kinds of loss arrive before a gain.
     */
    private var mLossTransient: Boolean = false
    private var mLossTransientCanDuck: Boolean = false
    /**
     * Becomes true once the system grants a request. Repeated requests then report
     * GRANTED without asking the system again, until abandonAudioFocus clears it.
     */
    private var mRequested: Boolean = false

    /**
     * Lazy, so the system service is fetched on the first request or abandon, not at construction.
     */
    private val mAudioManager: AudioManager by lazy {
        getContext().getSystemService(Context.AUDIO_SERVICE) as AudioManager
    }

    /**
     * A single instance is kept so the object passed to abandonAudioFocus on the pre-O path is the
     * same one that was registered.
     */
    private val mAudioFocusChangeListener: AudioManager.OnAudioFocusChangeListener by lazy {
        object : AudioManager.OnAudioFocusChangeListener {
            override fun onAudioFocusChange(i: Int) {
                // Focus codes other than these four are ignored.
                when (i) {
                    AudioManager.AUDIOFOCUS_GAIN -> {
                        mListener?.run {
                            // The flags are read before being cleared, so the client sees the
                            // losses that led to this gain.
                            onGain(mLossTransient, mLossTransientCanDuck)
                        }
                        mLossTransient = false
                        mLossTransientCanDuck = false
                    }
                    AudioManager.AUDIOFOCUS_LOSS -> {
                        mListener?.run {
                            onLoss()
                        }
                        mLossTransient = false
                        mLossTransientCanDuck = false
                    }
                    AudioManager.AUDIOFOCUS_LOSS_TRANSIENT -> {
                        mLossTransient = true
                        mListener?.run {
                            onLossTransient()
                        }
                    }
                    AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK -> {
                        mLossTransientCanDuck = true
                        mListener?.run {
                            onLossTransientCanDuck()
                        }
                    }
                }
            }
        }
    }

    fun getContext(): Context = context

    fun setOnAudioFocusChangeListener(listener: OnAudioFocusChangeListener?) {
        mListener = listener
    }

    /**
     * Returns the AudioManager result code. Any result other than GRANTED leaves mRequested false,
     * so the next call asks the system again.
     */
    fun requestAudioFocus(): Int {
        if (mRequested) {
            return AudioManager.AUDIOFOCUS_REQUEST_GRANTED
        }
        XHSLog.i(TAG, "requestAudioFocus; this = $this")

        val result = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            requestAudioFocusAPI26(AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT)
        } else mAudioManager.requestAudioFocus(mAudioFocusChangeListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT)
        mRequested = result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED
        return result
    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    private fun requestAudioFocusAPI26(stream: Int, durationHint: Int): Int {
        // A new request is built on each real request and stored so abandonAudioFocusAPI26 can
        // hand the same object back.
        mAudioFocusRequest = AudioFocusRequest.Builder(durationHint)
            .setAudioAttributes(AudioAttributes.Builder().setLegacyStreamType(stream).build())
            .setOnAudioFocusChangeListener(mAudioFocusChangeListener)
            .build()
        return mAudioManager.requestAudioFocus(mAudioFocusRequest!!)
    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    private fun abandonAudioFocusAPI26() {
        // Nothing happens if no request was built.
        mAudioFocusRequest?.run {
            mAudioManager.abandonAudioFocusRequest(this)
        }
    }

    fun abandonAudioFocus() {
        if (!mRequested) {
            return
        }
        // Cleared before abandoning, so the next requestAudioFocus goes to the system again.
        mRequested = false
        XHSLog.i(TAG, "abandonAudioFocus; this = $this")
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            abandonAudioFocusAPI26()
        } else {
            mAudioManager.abandonAudioFocus(mAudioFocusChangeListener)
        }
    }

    companion object {
        private const val TAG = "AudioFocusHelper"
    }
}
