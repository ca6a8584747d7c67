package com.soltarex.somo.feature.login

import android.app.Application
import android.content.pm.PackageManager
import android.os.Bundle
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.huawei.hms.aaid.HmsInstanceId
import com.lorvodex.batman.BatmanPushManager
import com.lorvodex.batman.bean.PushType
import com.lorvodex.skynet.Skynet
import com.lorvodex.skynet.client.XYCall
import com.lorvodex.skynet.client.XYRetrofitBuilder
import com.lorvodex.skynet.gateway.edith.XYEdithCallAdapterFactory
import com.lorvodex.skynet.gateway.edith.XYEdithJsonConverterFactory
import com.lorvodex.utils.core.DeviceUtils
import com.lorvodex.xhs.xhsstorage.XhsKV
import com.soltarex.somo.basework.common.SessionManager
import com.soltarex.somo.basework.common.notification.NotificationGuideStore
import com.soltarex.somo.feature.push.PushManager
import com.google.gson.Gson
import dagger.Lazy
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowBuild
import standin.PushArea
import standin.StandInServer

/**
 * Job 9 (issue 4): on a Huawei phone PushManager picks the Huawei channel (HMS stand-in), and
 * BatmanPushManager registers its token with the signed-in user on /api/sns/v2/device/register of
 * the stand-in server. Once bound, a check with nothing changed sends nothing; a user change
 * registers again.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PushRegisterTest {

    private lateinit var server: StandInServer
    private lateinit var app: Application

    @Before
    fun setUp() {
        app = ApplicationProvider.getApplicationContext()
        server = StandInServer().start(0)
        System.setProperty("somo.baseUrl", server.url())
        ShadowBuild.setManufacturer("HUAWEI")
        ShadowBuild.setBrand("HUAWEI")
        // The meta-data the batman SDK reads (HMS app id, project id), as the app's manifest gives them.
        val info = shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName).applicationInfo
        info.metaData = (info.metaData ?: Bundle()).apply {
            putString("com.batman.huawei.client.appidKey", "appid=10086")
            putString("com.lorvodex.batman.project_id", "somo")
        }
        XhsKV.initialize(app, true)
        // As App.onCreate does: the SDK helpers find the application (the device id comes from it).
        com.lorvodex.utils.adapter.XYUtilsCenter.setApplication(app)
        com.lorvodex.utils.XYUtilsCenter.init(app)
        // The push host's client, registered as App's network start-up registers it, on the stand-in server.
        Skynet.putXYRetrofit(
            "push",
            XYRetrofitBuilder().baseUrl(server.url()).callFactory(XYCall.OkHttpFactory(OkHttpClient()))
                .addConverterFactory(XYEdithJsonConverterFactory())
                .addCallAdapterFactory(XYEdithCallAdapterFactory())
                .supportSpecialGsonConvert(false).gson(Gson())
                .build()
        )
    }

    @After
    fun tearDown() {
        System.clearProperty("somo.baseUrl")
        server.stop()
    }

    /** Runs the main looper (the SDK answers on it) until [done] holds, for up to 10 s. */
    private fun awaitUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun huaweiTokenRegisteredForUser_onlyAgainWhenSomethingChanged() {
        val session = SessionManager(app, Lazy { NotificationGuideStore(app) })
        session.setHasShowPrivacy(true)
        session.storeAuthInfo("token-9", "20009", "小满", isNewRegisterUser = false)

        PushManager.init(app, session)

        val push = server.area(PushArea::class.java)
        val deviceId = DeviceUtils.getDeviceId()
        awaitUntil { push.device(deviceId) != null && com.lorvodex.batman.PushSettings.isBind }
        val device = push.device(deviceId)
        assertNotNull("no registration reached the server", device)
        assertEquals("20009", device!!.userId)
        assertEquals(HmsInstanceId.getInstance(app).getToken("10086", "HCM"), device.tokens[PushType.HUAWEI.typeNum])

        // Bound, same version, same token, inside the 7-day interval: nothing is sent.
        awaitUntil { false.also { Thread.sleep(300) } }
        val settled = device.registrations
        BatmanPushManager.registerToken(false)
        Thread.sleep(500)
        awaitUntil { device.registrations != settled }
        assertEquals(settled, device.registrations)

        // Another account signs in on the device: registered again, under the new user.
        session.storeAuthInfo("token-10", "20010", "阿青", isNewRegisterUser = false)
        BatmanPushManager.registerToken(true)
        awaitUntil { device.registrations > settled }
        assertEquals(settled + 1, device.registrations)
        assertEquals("20010", push.device(deviceId)!!.userId)
    }
}
