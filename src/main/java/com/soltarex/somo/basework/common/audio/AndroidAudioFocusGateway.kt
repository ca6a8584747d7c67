/*
 * Requests and releases full audio focus for media playback and reports focus loss through
 * onFocusLost. On API 26 and above it builds an AudioFocusRequest and keeps it so abandonFocus can
 * release that same request. Below that it uses the deprecated listener-based calls. held records
 * whether focus is currently granted, and registered records whether there is anything to abandon.
 * On a loss callback it abandons focus and then calls onFocusLost on the main thread, so the next
 * requestFocus asks the system again.
 */
package com.soltarex.somo.basework.common.audio

import android.content.Context
import android.media.AudioAttributes
import android.media.AudioFocusRequest
import android.media.AudioManager
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.util.Log

class AndroidAudioFocusGateway(
    context: Context,
    private val onFocusLost: (focusChange: Int) -> Unit,
) : AudioFocusGateway, AudioManager.OnAudioFocusChangeListener {

    private val audioManager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
    /**
     * Lazy, so the Handler is created only if a focus callback arrives off the main thread.
     */
    private val mainHandler by lazy { createMainHandler() }
    private val audioAttributes by lazy { buildAudioAttributes() }
    private var focusRequest: AudioFocusRequest? = null
    private var registered: Boolean = false
    private var held: Boolean = false

    private fun runOnMain(block: () -> Unit) {
        if (Looper.myLooper() == Looper.getMainLooper()) block() else mainHandler.post(block)
    }

    override fun requestFocus(): Boolean {
        // While focus is held, it returns without making another request to the system.
        if (held) return true
        val result = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val request = AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN)
                .setAudioAttributes(audioAttributes)
                .setOnAudioFocusChangeListener(this)
                .build()
            focusRequest = request
            audioManager.requestAudioFocus(request)
        } else {
            @Suppress("DEPRECATION")
            audioManager.requestAudioFocus(this, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN)
        }
        held = result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED
        // registered becomes true only on a grant, so abandonFocus after a denied request skips
        // the system call.
        if (held) registered = true
        if (!held) Log.w(TAG, "audio focus request denied (result=$result)")
        return held
    }

    override fun abandonFocus() {
        // held is cleared even when nothing is registered, so the next requestFocus always asks
        // again.
        held = false
        if (!registered) return
        registered = false
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            focusRequest?.let { audioManager.abandonAudioFocusRequest(it) }
            focusRequest = null
        } else {
            @Suppress("DEPRECATION")
            audioManager.abandonAudioFocus(this)
        }
    }

    override fun onAudioFocusChange(focusChange: Int) {
        // Only a focus loss (permanent, transient or can-duck) stops playback; gains are ignored.
        when (focusChange) {
            AudioManager.AUDIOFOCUS_LOSS,
            AudioManager.AUDIOFOCUS_LOSS_TRANSIENT,
            AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK,
            -> {}
            else -> return
        }
        // The callback may arrive off the main thread; release and notify on the main handler.
        runOnMain {
            // Focus was taken away: abandon so the next requestFocus re-acquires it instead of
            // short-circuiting on a stale held.
            abandonFocus()
            onFocusLost(focusChange)
        }
    }

    private companion object {
        private const val TAG = "SomoAudioFocus"

        private fun createMainHandler(): Handler {
            return Handler(Looper.getMainLooper())
        }

        private fun buildAudioAttributes(): AudioAttributes {
            return AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_MEDIA)
                .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                .build()
        }
    }
}
