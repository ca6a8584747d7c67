/*
 * Manages audio focus for one player. setAudioAttributes picks the attributes and gain mapper,
 * requestAudioFocus asks the system with one cached request, and abandonAudioFocusIfHeld gives
 * focus back; focusHeld is the flag these and the focus listener keep in step. System focus
 * changes arrive on eventHandler's looper and become commands and volume multipliers on
 * playerControl.
 */
package com.lorvodex.redplayer.v2.audiofocus

import android.content.Context
import android.media.AudioManager
import android.os.Handler
import androidx.media.AudioAttributesCompat
import androidx.media.AudioFocusRequestCompat
import androidx.media.AudioManagerCompat

/**
 * Audio focus for one player: requests focus for its attributes, abandons it when the player stops,
 * and turns focus changes into [PlayerCommand]s and volume multipliers on [playerControl].
 * Focus callbacks arrive on [eventHandler]'s looper.
 */
class AudioFocusManager2(
    context: Context,
    private val eventHandler: Handler,
    private val playerControl: PlayerControl,
) {
    private val audioManager = context.applicationContext.getSystemService(Context.AUDIO_SERVICE) as AudioManager

    private var audioAttributes: AudioAttributesCompat? = null
    private var convertAudioFocusGain: ((AudioAttributesCompat?) -> Int)? = null
    private var focusRequest: AudioFocusRequestCompat? = null
    private var focusHeld = false
    private var volumeMultiplier = 1f

    private val focusListener = AudioManager.OnAudioFocusChangeListener { change -> handleFocusChange(change) }

    /** Null attributes mean the player does not handle focus at all. */
    fun setAudioAttributes(audioAttributes: AudioAttributesCompat?, convertAudioFocusGain: ((AudioAttributesCompat?) -> Int)?) {
        // New attributes release focus held under the old ones, since the cached request was built
        // with them.
        if (this.audioAttributes != audioAttributes) abandonAudioFocusIfHeld()
        this.audioAttributes = audioAttributes
        this.convertAudioFocusGain = convertAudioFocusGain
        // A request is kept only while focus is held; otherwise the next request is built from the
        // new attributes and gain.
        if (!focusHeld) focusRequest = null
    }

    /** Returns true when the player may play now. */
    fun requestAudioFocus(): Boolean {
        val attributes = audioAttributes ?: return true
        if (focusHeld) return true
        val gain = convertAudioFocusGain?.invoke(attributes) ?: AudioManagerCompat.AUDIOFOCUS_GAIN
        // A mapper result of 0 skips the request and lets the player play.
        if (gain == 0) return true
        val request = focusRequest ?: AudioFocusRequestCompat.Builder(gain)
            .setAudioAttributes(attributes)
            .setOnAudioFocusChangeListener(focusListener, eventHandler)
            .build()
            .also { focusRequest = it }
        // focusHeld takes the system's answer, so a refused grant returns false and a later call
        // asks again.
        focusHeld = AudioManagerCompat.requestAudioFocus(audioManager, request) == AudioManager.AUDIOFOCUS_REQUEST_GRANTED
        return focusHeld
    }

    fun abandonAudioFocusIfHeld() {
        if (!focusHeld) return
        focusRequest?.let { AudioManagerCompat.abandonAudioFocusRequest(audioManager, it) }
        focusHeld = false
        // Giving up focus restores full volume, so a ducked player is not left at 0.2.
        setVolume(1f)
    }

    private fun handleFocusChange(change: Int) {
        when (change) {
            AudioManager.AUDIOFOCUS_GAIN -> {
                focusHeld = true
                setVolume(1f)
                playerControl.executePlayerCommand(PlayerCommand.PLAYER_COMMAND_PLAY_WHEN_READY)
            }
            // Ducking keeps playing at 0.2 of normal volume; the next GAIN sets 1f again.
            AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK -> setVolume(VOLUME_MULTIPLIER_DUCK)
            // A transient loss pauses; the player resumes on the GAIN that follows.
            AudioManager.AUDIOFOCUS_LOSS_TRANSIENT -> playerControl.executePlayerCommand(PlayerCommand.PLAYER_COMMAND_DO_NOT_PLAY)
            AudioManager.AUDIOFOCUS_LOSS -> {
                // Clearing focusHeld makes the next requestAudioFocus ask the system again instead
                // of returning true at once.
                focusHeld = false
                playerControl.executePlayerCommand(PlayerCommand.PLAYER_COMMAND_DO_NOT_PLAY)
            }
        }
    }

    private fun setVolume(multiplier: Float) {
        // Repeating the current multiplier never reaches playerControl.
        if (volumeMultiplier == multiplier) return
        volumeMultiplier = multiplier
        playerControl.setVolumeMultiplier(multiplier)
    }

    companion object {
        private const val VOLUME_MULTIPLIER_DUCK = 0.2f
    }
}
