/*
 * Tracks audio focus and turns platform focus changes into player commands and volume changes.
 * FocusChangeListener posts each callback to the given Handler, then sends a PlayerCommand through
 * executePlayerCommand and sets a FocusState through setFocusState. setFocusState keeps focusState
 * and volumeMultiplier, and notifies the listener only when the multiplier actually changes.
 */
package video.focus

import android.content.Context
import android.media.AudioManager
import android.os.Handler
import app.player.FocusCommandListener
import com.lorvodex.redplayer.utils.RedPlayerLog

class AudioFocusController(
    context: Context,
    handler: Handler,
    playerCommandListener: FocusCommandListener?
) {
    @JvmField
    val playerCommandListener: PlayerCommandTarget? = playerCommandListener
    @JvmField
    val audioManager: AudioManager
    /**
     * Starts with no focus; within this class only setFocusState writes it.
     */
    @JvmField
    var focusState = FocusState.AUDIO_FOCUS_STATE_NO_FOCUS
    /**
     * Last multiplier sent to the listener: 1.0 normally, 0.2 while ducking.
     */
    @JvmField
    var volumeMultiplier = 1.0f
    init {
        audioManager = context.applicationContext.getSystemService(Context.AUDIO_SERVICE) as AudioManager
        FocusChangeListener(handler)
        FocusMode.AUDIOFOCUS_NONE
    }

    fun abandonFocus() {
        setFocusState(FocusState.AUDIO_FOCUS_STATE_NO_FOCUS)
    }

    fun executePlayerCommand(playerCommand: PlayerCommand) {
        RedPlayerLog.d("RenlaDex_trackApm_focus☢️", "executePlayerCommand playerCommand:$playerCommand")
        playerCommandListener?.onPlayerCommand(playerCommand)
    }

    /**
     * Example: HAVE_FOCUS to LOSS_TRANSIENT_DUCK sends 0.2, then LOSS_TRANSIENT sends 1.0, and
     * LOSS_TRANSIENT to NO_FOCUS updates focusState but sends nothing because 1.0 is already set.
     */
    fun setFocusState(state: FocusState) {
        // A repeated state returns early, so duplicate callbacks change nothing.
        if (focusState == state) {
            return
        }
        focusState = state
        // Lower the volume while focus is lost transiently with ducking allowed.
        val volumeMultiplier =
            if (state == FocusState.AUDIO_FOCUS_STATE_LOSS_TRANSIENT_DUCK) 0.2f else 1.0f
        if (this.volumeMultiplier == volumeMultiplier) {
            return
        }
        this.volumeMultiplier = volumeMultiplier
        playerCommandListener?.setVolumeMultiplier(volumeMultiplier)
    }

    inner class FocusChangeListener(@JvmField val handler: Handler) :
        AudioManager.OnAudioFocusChangeListener {
        override fun onAudioFocusChange(focusChange: Int) {
            // Posting moves the handling onto the Handler's thread, so the state fields are
            // updated there rather than on the thread that delivered the callback.
            handler.post {
                RedPlayerLog.d(
                    "RenlaDex_trackApm_focus☢️",
                    "handlePlatformAudioFocusChange focusChange:$focusChange"
                )
                when (focusChange) {
                    AudioManager.AUDIOFOCUS_GAIN -> {
                        setFocusState(FocusState.AUDIO_FOCUS_STATE_HAVE_FOCUS)
                        executePlayerCommand(PlayerCommand.PLAYER_COMMAND_PLAY_WHEN_READY)
                    }

                    AudioManager.AUDIOFOCUS_LOSS -> {
                        // The stop command goes out before the state reset, so the player is told
                        // to stop before any volume restore to 1.0.
                        executePlayerCommand(PlayerCommand.PLAYER_COMMAND_DO_NOT_PLAY)
                        abandonFocus()
                    }

                    AudioManager.AUDIOFOCUS_LOSS_TRANSIENT -> {
                        executePlayerCommand(PlayerCommand.PLAYER_COMMAND_WAIT_FOR_CALLBACK)
                        setFocusState(FocusState.AUDIO_FOCUS_STATE_LOSS_TRANSIENT)
                    }

                    AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK -> {
                        // Ducking only lowers the volume; no player command is sent.
                        setFocusState(FocusState.AUDIO_FOCUS_STATE_LOSS_TRANSIENT_DUCK)
                    }

                    else -> {
                        RedPlayerLog.v(
                            "RenlaDex_trackApm_focus☢️",
                            "Unknown focus change type: $focusChange"
                        )
                    }
                }
            }
        }
    }
}
