package com.soltarex.somo.feature.login

import android.app.Application
import android.content.ComponentName
import androidx.activity.ComponentActivity
import androidx.test.core.app.ApplicationProvider
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import feature.login.ui.PrivacyScreen
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.rules.TestRule
import org.junit.runner.RunWith
import org.junit.runners.model.Statement
import org.robolectric.Shadows
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * Job 2 (issue 4): privacy consent in two stages. Declining once shows the second stage; agreeing
 * from there is reported once.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PrivacyConsentTest {

    private val compose = createComposeRule()

    // The compose rule hosts its content in a bare ComponentActivity, which the app manifest does
    // not declare; it is registered with the package manager before the rule starts it.
    private val hostActivity = TestRule { base, _ ->
        object : Statement() {
            override fun evaluate() {
                val app = ApplicationProvider.getApplicationContext<Application>()
                Shadows.shadowOf(app.packageManager)
                    .addActivityIfNotPresent(ComponentName(app, ComponentActivity::class.java))
                base.evaluate()
            }
        }
    }

    @get:Rule
    val rules: RuleChain = RuleChain.outerRule(hostActivity).around(compose)

    @Test
    fun declineShowsSecondStage_thenAgreeReports() {
        var agreed = 0
        compose.setContent { PrivacyScreen(onAgree = { agreed++ }) }

        compose.onNodeWithText("个人信息保护提示").assertExists()
        compose.onNodeWithText("不同意").performClick()
        compose.onNodeWithText("温馨提示").assertExists()
        compose.onNodeWithText("放弃使用").assertExists()

        compose.onNodeWithText("同意并继续").performClick()
        assertEquals(1, agreed)
    }
}
