package com.soltarex.somo.feature.login

import android.os.Looper
import android.Manifest
import android.content.Context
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
import org.robolectric.annotation.Config
import standin.LoginArea
import standin.StandInServer

/**
 * The login flow, each step from the app's start: App with its DI graph, the stand-in server,
 * MainActivity from the launcher intent, and the login pages as MainNavGraph/LoginNavGraph show them.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h880dp")
class LoginStartJobsTest {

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
    fun routerPicksTheFirstPageFromTheSessionFlags() {
        launch(privacy = false).use { await("个人信息保护提示") }
        // An account without a nickname is asked for one.
        launch(privacy = true, account = login.signIn("13800000101", null), nickname = "").use { await("马上见面") }
        // With a nickname the user lands on home: no login page is shown.
        launch(privacy = true, account = login.signIn("13800000102", "小满"), nickname = "小满").use {
            awaitThat("home") { compose.onAllNodes(isRoot()).fetchSemanticsNodes().isNotEmpty() }
            compose.mainClock.advanceTimeBy(3_000)
            compose.waitForIdle()
            listOf("个人信息保护提示", "验证并登录", "马上见面", "进入 somo").forEach { assertFalse(it, shown(it)) }
        }
    }

    @Test
    fun declinedTwiceLeavesTheApp() {
        lateinit var activity: MainActivity
        launch(privacy = false).onActivity { activity = it }
        await("个人信息保护提示")
        compose.onNodeWithText("不同意").performClick()
        await("温馨提示")
        assertFalse(activity.isFinishing)
        compose.onNodeWithText("放弃使用").performClick()
        compose.waitForIdle()
        assertTrue(activity.isFinishing)
        assertFalse(SomoKV.isPrivacyPolicyAgreed())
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
