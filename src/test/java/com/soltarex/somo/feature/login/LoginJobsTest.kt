package com.soltarex.somo.feature.login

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
import com.soltarex.somo.App
import com.soltarex.somo.MainActivity
import com.soltarex.somo.basework.common.PrivacyChecker
import com.soltarex.somo.basework.common.utils.SomoKV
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
 * Jobs 1 to 6 of issue 4, each from the app's start: App with its DI graph, the stand-in server,
 * MainActivity from the launcher intent, and the login pages as MainNavGraph/LoginNavGraph show them.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h880dp")
class LoginJobsTest {

    @get:Rule
    val compose = createEmptyComposeRule()

    private val app get() = ApplicationProvider.getApplicationContext<App>()
    private val login get() = server.area(LoginArea::class.java)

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
            compose.waitUntil(timeoutMs) { condition() }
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
    fun job2and4_agreeingStartsTheNetwork_noSimFallsBackToSms() {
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
