package com.soltarex.somo.feature.login

import android.Manifest
import android.content.Context
import android.os.Looper
import android.telephony.TelephonyManager
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isRoot
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.printToString
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.lorvodex.xhs.xhsstorage.XhsKV
import com.soltarex.somo.App
import com.soltarex.somo.MainActivity
import com.soltarex.somo.basework.common.PrivacyChecker
import com.soltarex.somo.basework.common.utils.SomoKV
import java.time.Duration
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import com.soltarex.somo.feature.chat.ui.ConversationActivity
import org.robolectric.annotation.Config
import standin.LoginArea
import standin.StandInServer

/**
 * The login flow, each step from the app's start: App with its DI graph, the stand-in server,
 * MainActivity from the launcher intent, and the login pages as MainNavGraph/LoginNavGraph show them.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h880dp")
class LoginJobsTest {

    @get:Rule
    val compose = createEmptyComposeRule()

    private val app get() = ApplicationProvider.getApplicationContext<App>()
    private val login get() = server.area(LoginArea::class.java)

    /**
     * XhsKV keeps its stores in a static map, which outlives Robolectric's per-test App: forget them,
     * so the next test's App opens fresh stores, as a new install does.
     */
    @After
    fun forgetKvStores() {
        (XhsKV::class.java.getDeclaredField("INSTANCES").apply { isAccessible = true }.get(null) as MutableMap<*, *>).clear()
    }

    /** The stored session and consent a person would have, then MainActivity from the launcher. */
    private fun launch(privacy: Boolean, account: Array<String>? = null, nickname: String? = null, newUser: Boolean = false): ActivityScenario<MainActivity> {
        app.sessionManager.clear()
        app.sessionManager.setHasShowPrivacy(privacy)
        SomoKV.setPrivacyPolicyAgreed(privacy)
        if (account != null) app.sessionManager.storeAuthInfo(account[1], account[0], nickname, isNewRegisterUser = newUser)
        // Consent given on an earlier run: App's held-back network start goes ahead, as App.onCreate lets it then.
        if (privacy) agreedNetworkStart()
        return ActivityScenario.launch(app.packageManager.getLaunchIntentForPackage(app.packageName)!!)
    }

    private fun agreedNetworkStart() {
        PrivacyChecker.onPrivacyAgreed()
        runBlocking { withTimeout(15_000) { app.networkStarter.awaitConfig(false) } }
    }

    private fun shown(text: String) = compose.onAllNodes(hasText(text)).fetchSemanticsNodes().isNotEmpty()

    private fun await(text: String, timeoutMs: Long = 20_000) = awaitThat(text, timeoutMs) { shown(text) }

    private fun awaitThat(what: String, timeoutMs: Long = 20_000, condition: () -> Boolean) {
        try {
            // The main looper runs only when the test thread idles it (Robolectric): the answers resume there.
            compose.waitUntil(timeoutMs) { shadowOf(Looper.getMainLooper()).idle(); condition() }
        } catch (e: Throwable) {
            val roots = compose.onAllNodes(isRoot())
            val dump = (0 until roots.fetchSemanticsNodes().size).joinToString("\n") { roots[it].printToString(Int.MAX_VALUE) }
            throw AssertionError("waited for $what; requests: ${server.requests()}\nscreen:\n$dump", e)
        }
    }

    private fun field(placeholder: String? = null) = compose.onAllNodes(
        if (placeholder == null) hasSetTextAction() else hasSetTextAction() and hasText(placeholder),
    )[0]

    @Test
    fun agreeingStartsTheNetwork_noSimFallsBackToSms() {
        launch(privacy = false).use {
            await("个人信息保护提示")
            compose.onNodeWithText("同意").performClick()
            // No SIM that a carrier SDK serves: the one-tap page hands over to SMS login.
            await("验证并登录")
            assertTrue(SomoKV.isPrivacyPolicyAgreed())
            assertTrue(app.sessionManager.hasShowPrivacy)
            runBlocking { withTimeout(15_000) { app.networkStarter.awaitConfig(false) } }
        }
    }

    @Test
    fun smsCodeLogin_wrongCodeShowsTheMappedText_issuedCodeSignsIn() {
        launch(privacy = true).use {
            await("验证并登录")
            field("请输入手机号码").performTextInput("13800138003")
            compose.onNodeWithContentDescription("未勾选").performClick()
            compose.onNodeWithText("验证并登录").performClick()
            await("验证码已发送至")
            assertTrue(shown("138 0013 8003"))
            val first = login.lastCode("13800138003")
            field().performTextInput(if (first == "000000") "111111" else "000000")
            await("验证码错误，请重新输入")
            assertFalse(app.sessionManager.isUserLogin())

            // Resend is offered once the 60 s countdown has run out; the server issues a new code.
            assertTrue(compose.onAllNodes(hasText("重新发送 ", substring = true)).fetchSemanticsNodes().isNotEmpty())
            compose.mainClock.advanceTimeBy(61_000)
            server.advanceClock(61_000)
            compose.onNodeWithText("重新发送").performClick()
            awaitThat("resent") { server.requests("/api/auth/v2/send-sms").size == 2 }
            val issued = login.lastCode("13800138003")
            field().performTextInput(issued)
            awaitThat("signed in") { app.sessionManager.isUserLogin() }
            assertEquals(1, server.requests("/api/auth/login").count { it.params["code"] == issued })
            // A new account goes on to onboarding.
            assertTrue(app.sessionManager.needsRegistrationOnboarding)
        }
    }

    @Test
    fun oneTapOnAChinaMobileLine_signsInWithTheMaskedNumber() {
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_PHONE_NUMBERS, Manifest.permission.READ_SMS)
        val telephony = shadowOf(app.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager)
        telephony.setSimState(TelephonyManager.SIM_STATE_READY)
        telephony.setSimOperator("46000")
        telephony.setLine1Number("13800138004")
        launch(privacy = false).use {
            await("个人信息保护提示")
            compose.onNodeWithText("同意").performClick()
            await("+86 138****8004")
            compose.onNodeWithText("进入 somo").performClick()
            await("确定并同意")
            compose.onNodeWithText("确定并同意").performClick()
            awaitThat("signed in") { app.sessionManager.isUserLogin() }
            assertEquals(1, server.requests("/api/auth/one-click-login").size)
        }
    }

    @Test
    fun onboardingThenNicknameThenHome() {
        val account = login.signIn("13800138006", null)
        launch(privacy = true, account = account, nickname = null, newUser = true).use {
            assertTrue(app.sessionManager.needsRegistrationOnboarding)
            // The onboarding animation ends (or times out without its asset); CompleteOnboardingAction moves on.
            compose.mainClock.advanceTimeBy(16_000)
            await("马上见面")
            assertFalse(app.sessionManager.needsRegistrationOnboarding)

            // The 2 to 12 character rule: one character sends nothing.
            field().performTextInput("满")
            compose.onNodeWithText("马上见面").performClick()
            compose.waitForIdle()
            assertTrue(server.requests("/api/auth/nickname").none { it.params["nickName"] == "满" })

            field().performTextInput("小满")
            compose.onNodeWithText("马上见面").performClick()
            awaitThat("nickname saved") { app.sessionManager.getNickname() == "满小满" }
            assertEquals("满小满", server.requests("/api/auth/nickname").last().params["nickName"])
            awaitThat("home") { !shown("马上见面") }
            // The chat takes over after the first nickname.
            assertTrue(generateSequence { shadowOf(app).nextStartedActivity }.any {
                it.component?.className == ConversationActivity::class.java.name && it.getBooleanExtra("nickname_registration", false)
            })
            // Home greets the user by the new name; the answer's welcome conversation (READY) was persisted, so no
            // pending nickname record is left to retry.
            awaitThat("greeting") { compose.onAllNodes(hasText("满小满", substring = true)).fetchSemanticsNodes().isNotEmpty() }
            assertEquals("", XhsKV.getKV("pending_nickname").getString(account[0], ""))
        }
        // The registration step is done: a relaunch in the same process goes home, not to the nickname page.
        ActivityScenario.launch<MainActivity>(app.packageManager.getLaunchIntentForPackage(app.packageName)!!).use {
            awaitThat("home again") { compose.onAllNodes(hasText("满小满", substring = true)).fetchSemanticsNodes().isNotEmpty() }
            assertFalse(shown("马上见面"))
        }
    }

    @Test
    fun aRefusedNicknameIsRetriedByItselfAfterItsBackoff() {
        val account = login.signIn("13800138005", null)
        launch(privacy = true, account = account, nickname = null).use {
            await("马上见面")
            server.failNext("/api/auth/nickname", 503)
            field().performTextInput("小满")
            compose.onNodeWithText("马上见面").performClick()
            awaitThat("retry scheduled") { server.requests("/api/auth/nickname").size == 1 && app.nicknameRestorer.job?.isActive == true }
            // Nothing is sent inside the 30 s backoff; after it the same request goes again by itself.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(20))
            assertEquals(1, server.requests("/api/auth/nickname").size)
            // Robolectric moves the looper's clock, not System.currentTimeMillis: the record's due time is moved instead.
            val store = app.nicknameOnboardingManager.get().pendingStore
            store.savePending(store.findPending(account[0])!!.let { it.copy(nextRetryAtMs = it.nextRetryAtMs - 30_000) })
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11))
            awaitThat("retried") { app.sessionManager.getNickname() == "小满" }
            assertEquals(1, server.requests("/api/auth/nickname").map { it.params["requestId"] }.distinct().size)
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
