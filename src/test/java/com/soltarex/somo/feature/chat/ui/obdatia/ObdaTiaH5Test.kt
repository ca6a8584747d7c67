package com.soltarex.somo.feature.chat.ui.obdatia

import android.content.Intent
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import android.view.ViewGroup
import android.webkit.WebView
import androidx.test.core.app.ApplicationProvider
import app.catalog.Entry
import app.catalog.ReferenceHolder
import com.facebook.imagepipeline.nativecode.SomoHelpers
import com.soltarex.somo.App
import com.soltarex.somo.basework.common.PrivacyChecker
import com.soltarex.somo.feature.chat.ui.ConversationActivity
import com.soltarex.somo.basework.common.h5.SimpleH5Manifest
import com.soltarex.somo.basework.common.h5.SimpleH5PackageManager
import com.soltarex.somo.feature.chat.R
import kotlinx.coroutines.runBlocking
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import standin.StandInServer

/**
 * The emotion daily-sign H5 page opens from the chat's feature
 * bar, where the greeting's entry shows. With a version whose package the greeting's side effect has
 * fetched (the zip from the server, unpacked), it loads the local index.html; without one it loads
 * the page's URL; with neither it closes.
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
        // The activity needs an AppCompat theme.
        controller.get().setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar)
        return controller.setup().get()
    }

    private fun loadedUrl(activity: ObdaTiaH5Activity): String? =
        shadowOf(activity.findViewById<WebView>(R.id.emotion_daily_sign_webview)).lastLoadedUrl

    @Test
    fun chatEntryOpensThePageFromTheGreetingPackage() {
        // A sign-in: the greeting preload brings the daily-sign entry and fetches its package.
        val user = server.state().createUser("+86 13800000010")
        app.sessionManager.setHasShowPrivacy(true)
        // The device's GPS fix (the launch's greeting asks the weather of where the user is).
        shadowOf(app.getSystemService(LocationManager::class.java)).simulateLocation(Location(LocationManager.GPS_PROVIDER).apply { latitude = 30.27; longitude = 120.15; time = System.currentTimeMillis() })
        PrivacyChecker.onPrivacyAgreed()
        runBlocking { app.networkStarter.awaitConfig(false) }
        // Signing in, once the network is up, starts the login tasks and the home preload.
        app.sessionManager.storeAuthInfo(token = server.state().openSession(user, "test-device"), userId = user.userId, nickname = "小林")
        SomoHelpers.initDatabases(app, user.userId)
        val deadline = System.currentTimeMillis() + 30_000
        fun entry() = ReferenceHolder.holder.get() as? Entry
        fun index() = entry()?.let { SimpleH5PackageManager.findLocalIndex(app, SimpleH5Manifest(namespace = "obdaTia", version = it.version!!, zipUrl = it.h5Zip!!)) }
        while (index() == null && System.currentTimeMillis() < deadline) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(100) }
        assertTrue(index()!!.readText().contains("data-version=\"${entry()!!.version}\""))

        // The chat's feature bar shows the entry; a tap opens the page, which loads the local package.
        val chat = Robolectric.buildActivity(ConversationActivity::class.java, Intent(app, ConversationActivity::class.java))
        chat.get().setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar)
        val bar = chat.setup().get().binding.viewFeatureBubbleBar.getChildAt(0) as ViewGroup
        (0 until bar.childCount).map { bar.getChildAt(it) }.single { it.contentDescription == "情绪日签" }.performClick()
        val intent = shadowOf(app).nextStartedActivity
        assertEquals(ObdaTiaH5Activity::class.java.name, intent.component!!.className)
        val page = Robolectric.buildActivity(ObdaTiaH5Activity::class.java, intent)
        page.get().setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar)
        assertEquals(android.net.Uri.fromFile(index()).toString(), loadedUrl(page.setup().get()))
        chat.pause().stop().destroy()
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
