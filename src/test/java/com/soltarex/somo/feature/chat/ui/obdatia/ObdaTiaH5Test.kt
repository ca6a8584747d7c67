package com.soltarex.somo.feature.chat.ui.obdatia

import android.content.Intent
import android.webkit.WebView
import androidx.test.core.app.ApplicationProvider
import com.soltarex.somo.App
import com.soltarex.somo.AppComponentImpl
import com.soltarex.somo.GreetingSideEffect
import com.soltarex.somo.SomoApplicationBase
import com.soltarex.somo.basework.common.h5.SimpleH5Manifest
import com.soltarex.somo.basework.common.h5.SimpleH5PackageManager
import com.soltarex.somo.feature.chat.R
import com.soltarex.somo.feature.home.model.ObdaTiaDto
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import standin.StandInServer

/**
 * Job 10 (issue 5): the emotion daily-sign H5 page opens from its intent. With a version whose
 * package the greeting's side effect has fetched (the zip from the server, unpacked), it loads the
 * local index.html; without one it loads the page's URL; with neither it closes.
 */
@RunWith(RobolectricTestRunner::class)
class ObdaTiaH5Test {

    private val app get() = ApplicationProvider.getApplicationContext<App>()

    private fun open(url: String?, version: String?, zip: String?): ObdaTiaH5Activity {
        val intent = Intent(app, ObdaTiaH5Activity::class.java)
            .putExtra("extra_title", "情绪日签")
            .putExtra("extra_h5_url", url.orEmpty())
            .putExtra("extra_version", version.orEmpty())
            .putExtra("extra_h5_zip", zip.orEmpty())
        val controller = Robolectric.buildActivity(ObdaTiaH5Activity::class.java, intent)
        // The manifest's Theme.Somo is no AppCompat theme yet (lead: its parent); the activity needs one.
        controller.get().setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar)
        return controller.setup().get()
    }

    private fun loadedUrl(activity: ObdaTiaH5Activity): String? =
        shadowOf(activity.findViewById<WebView>(R.id.emotion_daily_sign_webview)).lastLoadedUrl

    @Test
    fun greetingPackageIsLoadedLocally() {
        val zip = server.url() + "h5/obdaTia/1.4.0.zip"
        val component = (app as SomoApplicationBase).componentManager.generatedComponent() as AppComponentImpl
        val sideEffect = component.greetingSideEffectProvider.get() as GreetingSideEffect
        sideEffect.handleObdaTia(ObdaTiaDto("1.4.0", "情绪日签", "https://img/icon.png", server.url() + "h5/daily", zip, true))

        val manifest = SimpleH5Manifest(namespace = "obdaTia", version = "1.4.0", zipUrl = zip)
        val deadline = System.currentTimeMillis() + 10_000
        while (SimpleH5PackageManager.findLocalIndex(app, manifest) == null && System.currentTimeMillis() < deadline) Thread.sleep(100)
        val index = SimpleH5PackageManager.findLocalIndex(app, manifest)
        assertNotNull(index)
        assertTrue(index!!.readText().contains("data-version=\"1.4.0\""))

        val activity = open(server.url() + "h5/daily", "1.4.0", zip)
        assertEquals(android.net.Uri.fromFile(index).toString(), loadedUrl(activity))
    }

    @Test
    fun withoutPackageTheUrlLoads_withNeitherThePageCloses() {
        // A version whose package was never fetched falls back to the page's URL.
        val online = open(server.url() + "h5/daily?day=1", "9.9.9", server.url() + "h5/obdaTia/9.9.9.zip")
        assertEquals(server.url() + "h5/daily?day=1", loadedUrl(online))

        val none = open(null, null, null)
        assertTrue(none.isFinishing)
        assertEquals(null, loadedUrl(none))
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
