package com.soltarex.somo.basework.common.livephoto

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.io.File

/**
 * Live photo playback: the factory hands out a player (RedPlayer first); a player that cannot play
 * the clip is replaced by ExoPlayer, and once RedPlayer is marked unavailable every later player is ExoPlayer.
 */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35], application = Application::class)
class LivePhotoPlayerFactoryTest {

    @Test
    fun createsPlayerAndFallsBackToExoPlayer() {
        val context = ApplicationProvider.getApplicationContext<Application>()
        val first = LivePhotoPlayerFactory.create(context)
        assertNotNull(first)
        val clip = File(context.cacheDir, "live.mp4").apply { writeBytes(ByteArray(16)) }
        first.setDataSource(context, clip.absolutePath)
        first.release()

        LivePhotoPlayerFactory.markRedPlayerUnavailable()
        val second = LivePhotoPlayerFactory.create(context)
        assertTrue(second is LivePhotoExoPlayerImpl)
        assertFalse(second.isPlaying())
        assertNotNull(second.getPlayerView())
        second.release()
    }
}
