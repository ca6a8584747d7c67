/*
 * Requests and abandons audio focus for media playback and turns focus changes into play, pause or
 * volume calls on a VideoFocusResponder. One AudioFocusRequestCompat is built at construction and
 * registers this instance as its change listener. requestFocus and abandonFocus both use that same
 * request. The flags playbackDelayed and resumeOnFocusGain are guarded by focusLock and record
 * whether a later focus gain should start playback. Call withResponder before requestFocus, or a
 * grant or change reaches a null responder and nothing plays.
 */
package com.lorvodex.redplayer.v2.util

import android.content.Context
import android.media.AudioManager
import androidx.media.AudioAttributesCompat
import androidx.media.AudioFocusRequestCompat
import androidx.media.AudioManagerCompat

class AudioFocusManager(val context: Context) : AudioManager.OnAudioFocusChangeListener {
    private val focusLock = Any()
    private var playbackDelayed = false
    private var resumeOnFocusGain = false
    /**
     * Resolved on first use, from the application context rather than the passed context.
     */
    private val audioManager: AudioManager by lazy {
        context.applicationContext.getSystemService(Context.AUDIO_SERVICE) as AudioManager
    }
    private val focusRequest: AudioFocusRequestCompat
    private var playbackNowAuthorized = false
    private var focusResponder: VideoFocusResponder? = null

    init {
        focusRequest = AudioFocusRequestCompat.Builder(AudioManager.AUDIOFOCUS_GAIN).apply {
            setAudioAttributes(
                AudioAttributesCompat.Builder()
                    .setUsage(AudioAttributesCompat.USAGE_MEDIA)
                    .setContentType(AudioAttributesCompat.CONTENT_TYPE_MUSIC)
                    .build()
            )
            setOnAudioFocusChangeListener(this@AudioFocusManager)
        }.build()
    }

    fun withResponder(videoFocusResponder: VideoFocusResponder) {
        focusResponder = videoFocusResponder
    }

    fun abandonFocus() {
        AudioManagerCompat.abandonAudioFocusRequest(audioManager, focusRequest)
    }

    override fun onAudioFocusChange(focusChange: Int) {
        when (focusChange) {
            AudioManager.AUDIOFOCUS_GAIN -> {
                // Playback resumes only after a delayed request or a transient loss; a gain
                // following a permanent loss leaves the video paused.
                if (playbackDelayed || resumeOnFocusGain) {
                    synchronized(focusLock) {
                        playbackDelayed = false
                        resumeOnFocusGain = false
                    }
                    focusResponder?.playVideo()
                }
            }
            AudioManager.AUDIOFOCUS_LOSS -> {
                synchronized(focusLock) {
                    resumeOnFocusGain = false
                    playbackDelayed = false
                }
                focusResponder?.pauseVideo()
            }
            AudioManager.AUDIOFOCUS_LOSS_TRANSIENT -> {
                synchronized(focusLock) {
                    // A transient loss sets resumeOnFocusGain, so the next AUDIOFOCUS_GAIN calls
                    // playVideo again.
                    resumeOnFocusGain = true
                    playbackDelayed = false
                }
                focusResponder?.pauseVideo()
            }
            AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK -> {
                // Ducking only lowers the volume to 0.1 and leaves both flags as they are.
                focusResponder?.setVolume(0.1f)
            }
        }
    }

    fun requestFocus() {
        val result = AudioManagerCompat.requestAudioFocus(audioManager, focusRequest)
        synchronized(focusLock) {
            // On a grant, playVideo runs while focusLock is held. On DELAYED, playbackDelayed is
            // set so the later GAIN callback starts playback. Any other result counts as not
            // authorized.
            this.playbackNowAuthorized = when(result) {
                AudioManager.AUDIOFOCUS_REQUEST_FAILED -> {
                    false
                }
                AudioManager.AUDIOFOCUS_REQUEST_GRANTED -> {
                    focusResponder?.playVideo()
                    true
                }
                AudioManager.AUDIOFOCUS_REQUEST_DELAYED -> {
                    playbackDelayed = true
                    false
                }
                else -> false
            }
        }
    }

    interface VideoFocusResponder{
        fun setVolume(volume: Float)
        fun pauseVideo()
        fun playVideo()
    }
}
