/*
 * Exercises AssetCache against a local HttpServer. Three requests are downloaded, one answered
 * with 404, and then the cached files and resolved URIs are checked. A second ensureAll must fetch
 * only the missing file again. The server counts every hit and records the order of the paths it
 * served.
 */
package app.whitenoise3

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * Scene asset download into the cache: assets are fetched in the order asked, land in the
 * cache once, and the player resolves them to the local file afterwards. A local HTTP server serves
 * small plain files, as the stand-in server does.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AssetCacheDownloadTest {
    private lateinit var server: HttpServer
    private val hits = AtomicInteger()
    /**
     * Appended from the server's handler thread, so writes are synchronized.
     */
    private val order = mutableListOf<String>()
    /**
     * Holds 4096 bytes cycling 0..250, so a truncated or reordered download fails the array
     * comparison.
     */
    private val audio = ByteArray(4096) { (it % 251).toByte() }

    @Before
    fun start() {
        // Port 0 lets the system pick a free port; the test reads it back from server.address.
        server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        server.createContext("/assets/") { exchange ->
            hits.incrementAndGet()
            synchronized(order) { order += exchange.requestURI.path }
            if (exchange.requestURI.path.endsWith("missing.mp3")) {
                // A length of -1 sends no body; the test then expects no cached file for this URL.
                exchange.sendResponseHeaders(404, -1)
            } else {
                exchange.sendResponseHeaders(200, audio.size.toLong())
                exchange.responseBody.use { it.write(audio) }
            }
            exchange.close()
        }
        server.start()
    }

    @After
    fun stop() = server.stop(0)

    @Test
    fun assetsAreDownloadedInOrderOnceAndResolvedLocally() = runBlocking {
        val context = ApplicationProvider.getApplicationContext<Application>()
        val base = "http://127.0.0.1:${server.address.port}/assets"
        val requests = listOf(
            AssetRequest("rain", "$base/rain.mp3", MediaKind.AUDIO),
            AssetRequest("rain", "$base/missing.mp3", MediaKind.VIDEO),
            AssetRequest("forest", "$base/forest.mp3", MediaKind.AUDIO),
        )

        AssetCache.ensureAll(context, requests, null)

        assertEquals(listOf("/assets/rain.mp3", "/assets/missing.mp3", "/assets/forest.mp3"), order)
        assertArrayEquals(audio, AssetCache.cachedFile(context, "$base/rain.mp3")!!.readBytes())
        assertNull(AssetCache.cachedFile(context, "$base/missing.mp3"))
        assertEquals("file", AssetCache.resolveUri(context, "$base/forest.mp3").scheme)

        // A second round finds everything cached except the missing file.
        AssetCache.ensureAll(context, requests, null)
        // Four hits are three first-round fetches plus one retry of the 404 URL; the cached rain
        // and forest files are not requested again.
        assertEquals(4, hits.get())
    }
}
