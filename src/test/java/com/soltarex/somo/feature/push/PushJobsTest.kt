package com.soltarex.somo.feature.push

import android.content.Intent
import android.os.Looper
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.lorvodex.batman.BatmanPushManager
import com.lorvodex.batman.DefaultEmptyActivity
import com.lorvodex.batman.PushSettings
import com.lorvodex.batman.bean.PushType
import com.soltarex.somo.App
import com.soltarex.somo.MainActivity
import com.lorvodex.utils.core.DeviceUtils
import com.soltarex.somo.basework.common.PrivacyChecker
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowBuild
import standin.LoginArea
import standin.PushArea
import standin.StandInServer

/**
 * Push registration and push clicks from the app's start, on a Huawei phone: a signed-in user who agreed to
 * the privacy terms allows notifications (the conversation screen then calls pushRegister), the
 * HMS stand-in token is registered for the user and revoked on logout; a notification click goes
 * through DefaultEmptyActivity to BatmanPushImpl, which opens the app with the jump link, and the
 * click is reported.
 */
@RunWith(RobolectricTestRunner::class)
class PushJobsTest {

    private val app get() = ApplicationProvider.getApplicationContext<App>()
    private val push get() = server.area(PushArea::class.java)

    @Before
    fun huaweiPhone() {
        ShadowBuild.setManufacturer("HUAWEI")
        ShadowBuild.setBrand("HUAWEI")
    }

    private fun awaitUntil(what: String, done: () -> Boolean) {
        val end = System.currentTimeMillis() + 15_000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        check(done()) { "timed out waiting for $what" }
    }

    /** Signed in, consent given as the privacy page gives it (App's held-back network start runs), notifications allowed. */
    private fun signedInWithPush(phone: String): String {
        val (userId, token) = server.area(LoginArea::class.java).signIn(phone, "小满")
        app.sessionManager.setHasShowPrivacy(true)
        app.sessionManager.storeAuthInfo(token, userId, "小满")
        PrivacyChecker.onPrivacyAgreed()
        runBlocking { withTimeout(15_000) { app.networkStarter.awaitConfig(false) } }
        pushRegister.registerPushIfNeed(app, app.sessionManager)
        return userId
    }

    @Test
    fun tokenRegisteredForTheUser_revokedOnLogout() {
        val userId = signedInWithPush("13800000901")
        val deviceId = DeviceUtils.getDeviceId()
        awaitUntil("registration") { push.device(deviceId)?.userId == userId && PushSettings.isBind }
        assertNotNull(push.device(deviceId)!!.tokens[PushType.HUAWEI.typeNum])
        // Bound, same version, user and token, inside the interval: a check sends nothing.
        val settled = push.device(deviceId)!!.registrations
        BatmanPushManager.registerToken(false)
        repeat(25) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20) }
        assertEquals(settled, push.device(deviceId)!!.registrations)
        // HMS rotates the token through the app's message service: the new token is registered.
        Robolectric.buildService(SomoHmsMessageService::class.java).create().get().onNewToken("HCM-rotated")
        awaitUntil("rotated token") { push.device(deviceId)!!.tokens[PushType.HUAWEI.typeNum] == "HCM-rotated" }

        // Logout (as AuthRepository.logout clears the session): App.logoutCleanup revokes the device.
        app.sessionManager.clearAllData()
        awaitUntil("revoke") { push.device(deviceId) == null }
        assertEquals(1, server.requests("/api/sns/v1/device/revoke").size)
    }

    @Test
    fun repeatedChecksWhileBound_sendNothing() {
        signedInWithPush("13800000902")
        val deviceId = DeviceUtils.getDeviceId()
        // A user change registers the device whichever test ran before.
        BatmanPushManager.registerToken(true)
        awaitUntil("registration") { push.device(deviceId) != null && PushSettings.isBind }
        val idle = { repeat(25) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20) } }
        idle()
        val settled = push.device(deviceId)!!.registrations
        repeat(2) { BatmanPushManager.registerToken(false); idle() }
        assertEquals(settled, push.device(deviceId)!!.registrations)
    }

    @Test
    fun notificationClickOpensTheAppWithTheLink_andIsReported() {
        signedInWithPush("13800001001")
        while (shadowOf(app).nextStartedActivity != null) Unit
        val click = Intent(app, DefaultEmptyActivity::class.java)
            .putExtra("source", PushType.HUAWEI.type)
            .putExtra("payload", "conversationId=c-1001")
            .putExtra("c", "push-1001")
        ActivityScenario.launch<DefaultEmptyActivity>(click).use {
            awaitUntil("jump") { shadowOf(app).peekNextStartedActivity() != null }
            val opened = shadowOf(app).nextStartedActivity
            assertEquals(MainActivity::class.java.name, opened.component?.className)
            assertEquals("somox://chat?conversationId=c-1001", opened.getStringExtra("extra_push_jumplink"))
            awaitUntil("click report") { push.feedback().any { it.eventId == "push-1001" && it.type == 2L } }
        }
        // A link the route does not own opens nothing; the click is still reported.
        val foreign = Intent(click).putExtra("payload", "https://elsewhere.example/x").putExtra("c", "push-1002")
        ActivityScenario.launch<DefaultEmptyActivity>(foreign).use {
            awaitUntil("click report") { push.feedback().any { it.eventId == "push-1002" && it.type == 2L } }
            assertNull(shadowOf(app).nextStartedActivity)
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
