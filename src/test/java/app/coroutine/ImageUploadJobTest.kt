package app.coroutine

import android.content.Context
import android.graphics.Bitmap
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.Uri
import androidx.test.core.app.ApplicationProvider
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
 * Issue 9 item 3, image upload: a signed-in user's picked image is checked and compressed, the upload
 * token comes from /api/somo/media/upload (with the user's session), and the COS stand-in puts the
 * object to the store the token names (the stand-in server), which keeps it and serves it back.
 */
@RunWith(RobolectricTestRunner::class)
class ImageUploadJobTest {

    /** Without a validated network the picked image is turned down before any token is asked for. */
    @Test
    fun offlineUploadStopsBeforeTheToken() {
        val app = ApplicationProvider.getApplicationContext<App>()
        val cm = app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val caps = ShadowNetworkCapabilities.newInstance()
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, caps)
        val picked = File(app.cacheDir, "offline.jpg")
        picked.outputStream().use { Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it) }
        val before = server.requests("/api/somo/media/upload").size

        val outcome = awaitOnMain(CoroutineScope(Dispatchers.IO).async { UploaderInitializer.instance.uploadImage(app, Uri.fromFile(picked), "uid-2") })

        assertEquals(UploadOutcome.Offline, outcome)
        assertEquals(before, server.requests("/api/somo/media/upload").size)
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
