package app.coroutine

import android.content.Context
import android.graphics.Bitmap
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.Uri
import androidx.test.core.app.ApplicationProvider
import app.upload2.UploadTokenDelegate
import com.lorvodex.uploader.api.RobusterConfiguration
import com.soltarex.somo.App
import com.soltarex.somo.basework.common.PrivacyChecker
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking
import org.junit.AfterClass
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowNetworkCapabilities
import standin.StandInServer
import standin.UploadArea
import java.io.File
import java.net.URL

/**
 * Image upload: a signed-in user's picked image is checked and compressed, the upload
 * token comes from /api/somo/media/upload (with the user's session), and the COS stand-in puts the
 * object to the store the token names (the stand-in server), which keeps it and serves it back.
 */
@RunWith(RobolectricTestRunner::class)
class ImageUploadJobTest {

    @Test
    fun pickedImageGoesUpWithTheTokenAndComesBack_offlineStopsBeforeIt() {
        val app = ApplicationProvider.getApplicationContext<App>()
        val state = server.state()
        val user = state.createUser("+86 13800000019")
        val token = state.openSession(user, "test-device")
        app.sessionManager.setHasShowPrivacy(true)
        app.sessionManager.storeAuthInfo(token, user.userId, "小林")
        val cm = app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val caps = ShadowNetworkCapabilities.newInstance()
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, caps)
        // The user agrees to the privacy policy: the app's network start-up runs, then its post-network step
        // (StartupCoroutineLambda branch 0) registers the uploader's token delegate and the config centre.
        PrivacyChecker.onPrivacyAgreed()
        assertTrue(awaitOnMain(app.networkStarter.loadAsync(false)).isSuccess)
        awaitOnMain { RobusterConfiguration.tokenDelegate is UploadTokenDelegate }
        val picked = File(app.cacheDir, "picked.jpg")
        picked.outputStream().use { Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it) }

        val outcome = awaitOnMain(CoroutineScope(Dispatchers.IO).async { UploaderInitializer.instance.uploadImage(app, Uri.fromFile(picked), "uid-1") })

        assertTrue(outcome.toString(), outcome is SuccessResult)
        val success = outcome as SuccessResult
        val permitRequest = server.requests("/api/somo/media/upload").single()
        assertEquals("Bearer $token", permitRequest.authorization)
        assertEquals("image", permitRequest.params["scene"])
        val stored = server.area(UploadArea::class.java).objects()
        assertEquals(1, stored.size)
        val (fileId, bytes) = stored.entries.single()
        assertTrue(success.fileId.endsWith(fileId))
        assertEquals(0xFF.toByte(), bytes[0]); assertEquals(0xD8.toByte(), bytes[1])
        assertArrayEquals(bytes, URL(success.accessUrl).readBytes())

        // Without a validated network the picked image is turned down before any token is asked for.
        // (One method: the app's start-up registers the token delegate once per process.)
        val offlineCaps = ShadowNetworkCapabilities.newInstance()
        shadowOf(offlineCaps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, offlineCaps)
        val offline = File(app.cacheDir, "offline.jpg")
        offline.outputStream().use { Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it) }

        val offlineOutcome = awaitOnMain(CoroutineScope(Dispatchers.IO).async { UploaderInitializer.instance.uploadImage(app, Uri.fromFile(offline), "uid-2") })

        assertEquals(UploadOutcome.Offline, offlineOutcome)
        assertEquals(1, server.requests("/api/somo/media/upload").size)
    }

    /** Lets the main looper run (the app posts there) until [job] is done. */
    private fun <T> awaitOnMain(job: Deferred<T>): T {
        awaitOnMain { job.isCompleted }
        return runBlocking { job.await() }
    }

    private fun awaitOnMain(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 60_000
        while (!done() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper(50, java.util.concurrent.TimeUnit.MILLISECONDS)
            Thread.sleep(20)
        }
        if (!done()) {
            Thread.getAllStackTraces().forEach { (t, st) -> if (st.any { it.className.startsWith("com.soltarex") || it.className.startsWith("app.") || it.className.startsWith("com.lorvodex") }) println("THREAD " + t.name + "\n  " + st.take(40).joinToString("\n  ")) }
            throw AssertionError("timed out")
        }
    }

    companion object {
        lateinit var server: StandInServer

        @JvmStatic
        @BeforeClass
        fun startServer() {
            server = StandInServer().start(0)
            System.setProperty("somo.baseUrl", server.url())
        }

        @JvmStatic
        @AfterClass
        fun stopServer() {
            server.stop()
            System.clearProperty("somo.baseUrl")
        }
    }
}
