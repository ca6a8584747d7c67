package com.soltarex.somo.feature.home

import android.Manifest
import android.content.Context
import android.content.Intent
import android.location.Location
import android.location.LocationManager
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ApplicationProvider
import com.soltarex.somo.App
import com.soltarex.somo.feature.history.ui.SolveVelActivity
import com.soltarex.somo.MainActivity
import com.soltarex.somo.basework.common.PrivacyChecker
import com.soltarex.somo.basework.common.utils.SomoKV
import com.soltarex.somo.feature.chat.ui.ConversationActivity
import com.soltarex.somo.feature.home.viewmodel.MainKvStoreFactory
import java.util.concurrent.TimeUnit
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import standin.StandInServer
import standin.StartArea

/**
 * A signed-in user with location permission opens the app; home shows the
 * server's greeting for the time of day, fetches the city (/api/city/location) and its weather
 * (/api/city-weather) and sends the weather with the greeting request (/api/home/greeting); the
 * greeting's wallpaper URL is kept for the next start; the history button opens the emotion track (SolveVelActivity),
 * the input bar opens the conversation, and the config centre's old-version upgrade sheet shows.
 */
@RunWith(RobolectricTestRunner::class)
class HomeJobTest {

    private val app get() = ApplicationProvider.getApplicationContext<App>()

    private fun nodes(activity: MainActivity): List<SemanticsNode> {
        val compose = find(activity.window.decorView) ?: return emptyList()
        val owner = (compose as ViewGroup).getChildAt(0) as ViewRootForTest
        return owner.semanticsOwner.getAllSemanticsNodes(true)
    }

    private fun texts(activity: MainActivity): List<String> = nodes(activity).flatMap { n ->
        (n.config.getOrNull(SemanticsProperties.Text)?.map { it.text } ?: emptyList()) +
            (n.config.getOrNull(SemanticsProperties.ContentDescription) ?: emptyList())
    }

    private fun find(v: View): View? =
        if (v is ComposeView) v else if (v is ViewGroup) (0 until v.childCount).firstNotNullOfOrNull { find(v.getChildAt(it)) } else null

    private fun idleUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 30_000
        while (!done() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
            Thread.sleep(20)
        }
    }

    @Test
    fun home_greetingCityWeatherWallpaper_historyButton() {
        val user = server.state().createUser("13900000001")
        user.nickname = "小满"
        val token = server.state().openSession(user, null)
        app.sessionManager.setHasShowPrivacy(true)
        val cm = app.getSystemService(Context.CONNECTIVITY_SERVICE) as android.net.ConnectivityManager
        val caps = org.robolectric.shadows.ShadowNetworkCapabilities.newInstance()
        shadowOf(caps).addCapability(android.net.NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(caps).addCapability(android.net.NetworkCapabilities.NET_CAPABILITY_VALIDATED)
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, caps)
        // The config centre carries the old-version upgrade sheet.
        server.area(StartArea::class.java).putConfig(
            "somo_android_upgrade_info",
            """{"active":true,"background":"${server.url()}media/upgrade.png","height":420,"confirm":"去升级","suppress_days":3}"""
        )
        // The user agreed to the privacy policy: the app's network start-up runs.
        SomoKV.setPrivacyPolicyAgreed(true)
        PrivacyChecker.onPrivacyAgreed()
        val network = app.networkStarter.loadAsync(false)
        idleUntil { network.isCompleted }
        // Location permission granted earlier, the device knows where it is (Hangzhou).
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        val fix = Location(LocationManager.GPS_PROVIDER).apply {
            latitude = 30.28; longitude = 120.15; time = System.currentTimeMillis()
        }
        shadowOf(app.getSystemService(Context.LOCATION_SERVICE) as LocationManager).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix)
        // Home looks for the sheet during its first seconds (on the test's fast clock): the config arrives first.
        idleUntil { com.lorvodex.configcenter.getConfig().getAll()["somo_android_upgrade_info"] != null }
        // Signing in starts the home preload (location, weather, greeting).
        app.sessionManager.storeAuthInfo(token = token, userId = user.userId, nickname = "小满")

        val intent = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setClass(app, MainActivity::class.java)
        val activity = Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
        idleUntil { server.requests("/api/home/greeting").any { !it.params["description"].isNullOrEmpty() } && texts(activity).any { it.endsWith(" 小满") } && "去升级" in texts(activity) }
        idleUntil { MainKvStoreFactory.instance().let { it.getString("SomoLastWallpaperUrlDay", null) ?: it.getString("SomoLastWallpaperUrlNight", null) } != null }

        // City from the coordinates, then that city's weather, then the greeting with it.
        assertEquals("30.28", server.requests("/api/city/location").first().params["latitude"])
        assertEquals("杭州市", server.requests("/api/city-weather").first().params["city"])
        val greeting = server.requests("/api/home/greeting").last()
        assertTrue(greeting.toString(), greeting.params["description"].orEmpty().isNotEmpty())
        val shown = texts(activity)
        assertTrue(shown.toString(), shown.any { it.endsWith(" 小满") })
        assertTrue("the music button $shown", "播放背景音乐" in shown)
        assertTrue("the server's writing replaces the bundled text $shown", "此刻你的感受如何" !in shown)
        // The greeting's wallpaper is kept for the next start (day or night slot).
        val kv = MainKvStoreFactory.instance()
        val wallpaper = kv.getString("SomoLastWallpaperUrlDay", null) ?: kv.getString("SomoLastWallpaperUrlNight", null)
        assertTrue("$wallpaper", wallpaper.orEmpty().startsWith(server.url() + "media/wallpaper-"))

        // The history button opens the emotion track (OPEN_HISTORY without a timeline filter).
        val history = nodes(activity).first { it.config.getOrNull(SemanticsProperties.ContentDescription)?.contains("情绪轨迹") == true }
        history.config[SemanticsActions.OnClick].action!!.invoke()
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(SolveVelActivity::class.java.name, started.resolveActivity(app.packageManager)?.className)
        // The entry panel: a tap on the input bar opens the conversation.
        val input = nodes(activity).first { n -> n.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == "Input placeholder default" } }
        input.config[SemanticsActions.OnClick].action!!.invoke()
        val chat = shadowOf(activity).nextStartedActivity
        assertEquals(ConversationActivity::class.java.name, chat.component?.className)
        assertEquals(1, chat.getIntExtra("entry_mode", 0))

        // The upgrade sheet covers home; its confirm opens an app market (or the browser) and closes it.
        val confirm = nodes(activity).first { n -> n.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == "去升级" } }
        confirm.config[SemanticsActions.OnClick].action!!.invoke()
        assertTrue(shadowOf(activity).nextStartedActivity != null || shadowOf(app).nextStartedActivity != null)
        idleUntil { "去升级" !in texts(activity) }
        assertTrue("去升级" !in texts(activity))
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
