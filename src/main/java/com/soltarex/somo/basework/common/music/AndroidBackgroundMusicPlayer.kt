/*
 * Plays one bundled raw audio track on a loop through a single Android MediaPlayer, as the Player
 * used by BackgroundMusicPlaybackEngine. prepare must be called first. It sets looping, silent
 * volume and music audio attributes, routes the player's listeners to the caller's callbacks, and
 * starts asynchronous preparation. The other methods forward straight to the same MediaPlayer.
 * release detaches the listeners before freeing it.
 */
package com.soltarex.somo.basework.common.music

import android.content.Context
import android.media.AudioAttributes
import android.media.MediaPlayer
import com.soltarex.somo.basework.common.R

class AndroidBackgroundMusicPlayer(
    private val context: Context
) : BackgroundMusicPlaybackEngine.Player {
    private val player = MediaPlayer()

    override fun prepare(onPrepared: () -> Unit, onCompletion: () -> Unit, onError: () -> Unit) {
        player.isLooping = true
        // The track stays silent until setVolume is called with a nonzero value, even after start.
        player.setVolume(0f, 0f)
        player.setAudioAttributes(
            AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_MEDIA)
                .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                .build()
        )
        player.setOnPreparedListener { mediaPlayer -> invokePreparedCallback(onPrepared, mediaPlayer) }
        player.setOnCompletionListener { mediaPlayer -> invokeCompletionCallback(onCompletion, mediaPlayer) }
        player.setOnErrorListener { currentPlayer, what, extra ->
            invokeErrorCallback(onError, currentPlayer, what, extra)
        }
        // The use block closes the asset descriptor once setDataSource has read it; a null
        // descriptor throws here, so prepareAsync never runs.
        context.resources.openRawResourceFd(R.raw.background_music)?.use { afd ->
            player.setDataSource(afd.fileDescriptor, afd.startOffset, afd.length)
        } ?: throw IllegalStateException("Background music raw fd missing")
        // Returns at once; onPrepared arrives later through the listener, and MediaPlayer accepts
        // start only after that point.
        player.prepareAsync()
    }

    override fun start() {
        player.start()
    }

    override fun pause() {
        player.pause()
    }

    override fun seekToStart() {
        player.seekTo(0)
    }

    override fun setVolume(volume: Float) {
        player.setVolume(volume, volume)
    }

    /**
     * MediaPlayer reports milliseconds as Int; they are widened to Long for the engine.
     */
    override fun currentPosition(): Long = player.currentPosition.toLong()

    override fun duration(): Long = player.duration.toLong()

    override fun release() {
        // Listeners are cleared first so that no callback reaches the engine once the player is
        // released.
        player.setOnPreparedListener(null)
        player.setOnCompletionListener(null)
        player.setOnErrorListener(null)
        player.release()
    }

    private fun invokePreparedCallback(onPrepared: () -> Unit, mediaPlayer: MediaPlayer) {
        onPrepared()
    }

    private fun invokeCompletionCallback(onCompletion: () -> Unit, mediaPlayer: MediaPlayer) {
        onCompletion()
    }

    private fun invokeErrorCallback(
        onError: () -> Unit,
        mediaPlayer: MediaPlayer,
        what: Int,
        extra: Int
    ): Boolean {
        onError()
        // Returning true marks the error as handled, so MediaPlayer does not also fire the
        // completion listener for it.
        return true
    }

}
