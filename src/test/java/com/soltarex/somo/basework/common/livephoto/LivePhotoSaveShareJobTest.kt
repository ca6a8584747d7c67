/*
 * Runs the app's save and share paths for a live photo against a local StandInServer that is
 * started once for the class and whose URL the app reads from the somo.baseUrl system property.
 * Each test puts an image and a video on the server, runs the suspend call through await, and then
 * checks the result. The save test looks for rows in MediaStore, and the share test looks at the
 * next activity the app started.
 */
package com.soltarex.somo.basework.common.livephoto

import android.content.Intent
import android.provider.MediaStore
import androidx.test.core.app.ApplicationProvider
import com.soltarex.somo.App
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.runBlocking
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import standin.Png
import standin.StandInServer

/**
 * Save and share, in the running app: a live photo (image and video served by the
 * stand-in server) is saved to the album (on a phone without a vendor live format the still image
 * goes to MediaStore) and shared through the system chooser. Playback: LivePhotoPlayerFactoryTest.
 */
@RunWith(RobolectricTestRunner::class)
class LivePhotoSaveShareJobTest {

    private val app get() = ApplicationProvider.getApplicationContext<App>()

    /**
     * Runs block on a new thread inside runBlocking so that the test thread stays free to idle the
     * main looper, which lets work the block posts to the main thread run. It polls up to 300
     * times, each time idling 50 ms of looper time and sleeping 20 ms, then fails with "timed
     * out". A failure inside the block is rethrown by getOrThrow.
     */
    private fun <T> await(block: suspend () -> T): T {
        var result: Result<T>? = null
        Thread { result = runCatching { runBlocking { block() } } }.start()
        repeat(300) {
            if (result != null) return result!!.getOrThrow()
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS)
            Thread.sleep(20)
        }
        error("timed out")
    }

    /**
     * The image (a 64-pixel PNG card) comes first and the video second; the video is 2048 bytes
     * cycling through 0 to 250.
     */
    private fun livePhoto(): Pair<String, String> =
        server.state().putMedia("live-cover.png", Png.card("live", 64)) to
            server.state().putMedia("live-video.mp4", ByteArray(2048) { (it % 251).toByte() })

    @Test
    fun livePhotoIsSavedToTheAlbum() {
        val (image, video) = livePhoto()
        val saved = await { LivePhotoSaveService.saveLivePhoto(app, image, video, addWatermark = false) }
        assertTrue(saved.message, saved.imageSuccess)
        // A null projection and selection return every image row; at least one row must exist
        // after the save.
        app.contentResolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null, null, null, null).use { cursor ->
            assertTrue(cursor != null && cursor.count >= 1)
        }
    }

    /** Needs the FileProvider (authority <package>.fileprovider, res/xml/file_paths) in the manifest. */
    @Test
    fun livePhotoIsSharedThroughTheChooser() {
        val (image, video) = livePhoto()
        val shared = await { SomoShareManager.share(app, image, video, addWatermark = false) }
        assertTrue(shared.toString(), shared is SomoShareManager.ShareResult.Success)
        // The chooser intent is the next activity the app started.
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(app).nextStartedActivity.action)
    }

    companion object {
        lateinit var server: StandInServer

        @JvmStatic
        @BeforeClass
        fun startServer() {
            // The server starts on port 0, and url() returns the address it actually bound.
            server = StandInServer().start(0)
            System.setProperty("somo.baseUrl", server.url())
        }

        @JvmStatic
        @AfterClass
        fun stopServer() {
            server.stop()
            // The property is cleared so that later test classes do not use the URL of a stopped
            // server.
            System.clearProperty("somo.baseUrl")
        }
    }
}
