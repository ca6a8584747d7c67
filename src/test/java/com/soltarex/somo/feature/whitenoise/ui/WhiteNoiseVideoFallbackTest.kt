package com.soltarex.somo.feature.whitenoise.ui

import android.app.Application
import androidx.media3.common.PlaybackException
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The player's muted scene video: a failing video is retried, then the scene falls back
 * to its static backdrop, which counts as playing so the audio keeps its screen. Every error is
 * reported through the event callback.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class WhiteNoiseVideoFallbackTest {
    @Test
    fun failingVideoFallsBackToTheStaticBackdropAfterThreeRetries() {
        val events = mutableListOf<Any?>()
        val player = WhiteNoisePlayer(ApplicationProvider.getApplicationContext(), true) { name, _ -> events += name }
        val listener = WhiteNoiseMediaSessionListener(player)
        val error = PlaybackException("decoder failed", null, PlaybackException.ERROR_CODE_DECODING_FAILED)

        repeat(3) { listener.onPlayerError(error) }
        assertEquals(3, player.recoveryState.retryCount)
        assertFalse(player.recoveryState.useStaticBackdrop)

        listener.onPlayerError(error)
        assertTrue(player.recoveryState.useStaticBackdrop)
        assertTrue(player.isPlaying.value)
        assertEquals(4, events.size)
        player.player.release()
    }
}
