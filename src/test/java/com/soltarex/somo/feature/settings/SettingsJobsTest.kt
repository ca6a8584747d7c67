package com.soltarex.somo.feature.settings

import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.provider.Settings
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isRoot
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextClearance
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.printToString
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.soltarex.somo.App
import com.soltarex.somo.HistoryActivity
import com.soltarex.somo.MainActivity
import com.soltarex.somo.basework.common.PrivacyChecker
import com.soltarex.somo.basework.common.utils.SomoKV
import com.soltarex.somo.feature.whitenoise.ui.WhiteNoiseSleepSettingsActivity
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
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
 * Settings, logout and account deletion from the app's start: a signed-in user opens HistoryActivity's `settings`
 * route (OPEN_HISTORY_SETTINGS, as the home screen does); the list's entries open what they name,
 * the nickname is edited on the server, logout and account deletion go through the stand-in server.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h880dp")
class SettingsJobsTest {

    /**
     * The empty rule launches nothing itself; it attaches to the Compose content of the activity
     * the scenario starts.
     */
    @get:Rule
    val compose = createEmptyComposeRule()

    private val app get() = ApplicationProvider.getApplicationContext<App>()
    /**
     * Kept so the deletion test can compare it with the id the server hands out after the account
     * is gone.
     */
    private lateinit var userId: String

    private fun openSettings(phone: String): ActivityScenario<HistoryActivity> {
        val (id, token) = server.area(LoginArea::class.java).signIn(phone, "小满")
        userId = id
        app.sessionManager.setHasShowPrivacy(true)
        SomoKV.setPrivacyPolicyAgreed(true)
        app.sessionManager.storeAuthInfo(token, id, "小满")
        // Consent given on an earlier run: App's held-back network start goes ahead.
        PrivacyChecker.onPrivacyAgreed()
        // Blocks the test thread for up to 15 s; withTimeout throws if the config never arrives.
        runBlocking { withTimeout(15_000) { app.networkStarter.awaitConfig(false) } }
        val scenario = ActivityScenario.launch<HistoryActivity>(
            Intent("com.soltarex.somo.action.OPEN_HISTORY_SETTINGS").setPackage(app.packageName),
        )
        // The settings page counts as shown once the account entry's text is in the tree.
        await("账号与协议")
        // Drains every activity start queued so far, so each later clickOpens sees only the intent
        // its own click produced.
        while (shadowOf(app).nextStartedActivity != null) Unit
        return scenario
    }

    private fun shown(text: String) = compose.onAllNodes(hasText(text)).fetchSemanticsNodes().isNotEmpty()

    /**
     * The default condition is that the text named by what is shown. Any failure, including the
     * timeout, is rethrown as an AssertionError that carries every server request and a full dump
     * of each root's semantics tree.
     */
    private fun await(what: String, timeoutMs: Long = 20_000, condition: () -> Boolean = { shown(what) }) {
        try {
            // The main looper runs only when the test thread idles it (Robolectric): the answers resume there.
            compose.waitUntil(timeoutMs) { shadowOf(Looper.getMainLooper()).idle(); condition() }
        } catch (e: Throwable) {
            val roots = compose.onAllNodes(isRoot())
            val dump = (0 until roots.fetchSemanticsNodes().size).joinToString("\n") { roots[it].printToString(Int.MAX_VALUE) }
            throw AssertionError("waited for $what; requests: ${server.requests()}\nscreen:\n$dump", e)
        }
    }

    /**
     * Depth-first walk that collects every WebView under this view.
     */
    private fun View.webViews(): List<WebView> = when (this) {
        is WebView -> listOf(this)
        is ViewGroup -> (0 until childCount).flatMap { getChildAt(it).webViews() }
        else -> emptyList()
    }

    /**
     * waitForIdle lets the click's handler run first. The check fails with the entry's text if no
     * activity was started.
     */
    private fun clickOpens(text: String): Intent {
        compose.onNodeWithText(text).performClick()
        compose.waitForIdle()
        return checkNotNull(shadowOf(app).nextStartedActivity) { "$text opened nothing" }
    }

    @Test
    fun settingsListEntriesOpenWhatTheyName() {
        openSettings("13800000701").use {
            assertTrue(shown("小满"))
            val mail = clickOpens("和开发者聊聊")
            assertEquals(Intent.ACTION_SENDTO, mail.action)
            assertEquals("mailto:", mail.dataString)
            assertEquals("Somo App 反馈", mail.getStringExtra(Intent.EXTRA_SUBJECT))
            // The rating and update entries are only required to carry the app's package somewhere
            // in their data URI.
            assertTrue(clickOpens("应用评分").dataString!!.contains(app.packageName))
            assertTrue(clickOpens("检查更新").dataString!!.contains(app.packageName))
            assertEquals("com.soltarex.somo.action.OPEN_MINDFULNESS_WIDGET_SETUP", clickOpens("小组件").action)
            assertEquals(WhiteNoiseSleepSettingsActivity::class.java.name, clickOpens("白噪音助眠").component?.className)

            compose.onNodeWithText("通用设置").performClick()
            await("通知设置")
            val notifications = clickOpens("通知设置")
            assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, notifications.action)
            assertEquals(app.packageName, notifications.getStringExtra(Settings.EXTRA_APP_PACKAGE))
        }
    }

    @Test
    fun agreementLinkOpensInTheWebviewRoute() {
        openSettings("13800000703").use {
            compose.onNodeWithText("账号与协议").performClick()
            await("用户协议")
            compose.onNodeWithText("用户协议").performClick()
            // The webview route counts as open once the account page's delete entry is no longer
            // shown.
            await("webview") { !shown("注销账号") }
            lateinit var page: WebView
            // single() fails if the window holds zero or several WebViews.
            it.onActivity { a -> page = a.window.decorView.webViews().single() }
            assertEquals("https://legal.example/user-policy.html", shadowOf(page).lastLoadedUrl)
        }
    }

    @Test
    fun nicknameEditIsSavedOnTheServer() {
        openSettings("13800000702").use {
            compose.onNodeWithContentDescription("编辑昵称").performClick()
            await("editor") { compose.onAllNodes(hasSetTextAction()).fetchSemanticsNodes().isNotEmpty() }
            // The first node that accepts text input is taken as the nickname field.
            val field = compose.onAllNodes(hasSetTextAction())[0]
            field.performTextClearance()
            field.performTextInput("阿满")
            compose.onNodeWithContentDescription("确认").performClick()
            await("saved") { app.sessionManager.getNickname() == "阿满" }
            // last() reads the newest nickname request, so any earlier ones do not affect the
            // check.
            assertEquals("阿满", server.requests("/api/auth/nickname").last().params["nickName"])
        }
    }

    @Test
    fun logoutClearsTheSessionAndRestartsTheApp() {
        openSettings("13800000801").use {
            // Clicks the first of the nodes carrying this text.
            compose.onAllNodes(hasText("退出登录"))[0].performClick()
            await("确定要退出登录吗？")
            compose.onNodeWithText("确定").performClick()
            await("logged out") { !app.sessionManager.isUserLogin() }
            // Exactly one logout request must have reached the server.
            assertEquals(1, server.requests("/api/auth/logout").size)
            await("main activity") { shadowOf(app).peekNextStartedActivity()?.component?.className == MainActivity::class.java.name }
        }
    }

    @Test
    fun deleteAccount_keepsTheSessionUntilTheServerAgrees() {
        openSettings("13800000802").use {
            compose.onNodeWithText("账号与协议").performClick()
            await("注销账号")
            // The server refuses once: the user stays signed in.
            server.failNext("/api/auth/logoff", 500)
            compose.onAllNodes(hasText("注销账号"))[0].performClick()
            await("注销后将无法恢复，确定要注销账号吗？")
            compose.onNodeWithText("确定").performClick()
            await("refused") { server.requests("/api/auth/logoff").size == 1 }
            // The refusal is shown on the page (HistoryActivity hosts the toast).
            await("HTTP 500") { compose.onAllNodes(hasText("HTTP 500", substring = true)).fetchSemanticsNodes().isNotEmpty() }
            assertTrue(app.sessionManager.isUserLogin())

            compose.onAllNodes(hasText("注销账号"))[0].performClick()
            await("注销后将无法恢复，确定要注销账号吗？")
            compose.onNodeWithText("确定").performClick()
            await("账号已注销")
            await("deleted") { !app.sessionManager.isUserLogin() }
            // Two logoff requests in all: the refused one and the accepted one.
            assertEquals(2, server.requests("/api/auth/logoff").size)
            // After deletion, as after logout, the app must start MainActivity again.
            await("main activity") { shadowOf(app).peekNextStartedActivity()?.component?.className == MainActivity::class.java.name }
            // The account is gone: signing in with that phone registers a new user.
            assertFalse(server.area(LoginArea::class.java).signIn("13800000802", null)[0] == userId)
        }
    }

    companion object {
        lateinit var server: StandInServer

        @JvmStatic
        @BeforeClass
        fun startServer() {
            // Port 0 lets the server pick a free port. Its URL goes into the somo.baseUrl system
            // property before any test runs, and stopServer clears it.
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
