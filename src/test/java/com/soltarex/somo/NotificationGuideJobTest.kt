package com.soltarex.somo

import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import androidx.test.core.app.ApplicationProvider
import com.soltarex.somo.basework.common.notification.NotificationGuideScene
import java.util.concurrent.TimeUnit
import org.junit.AfterClass
import org.junit.Assert.assertFalse
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import standin.StandInServer

/**
 * Job 5 (issue 3): the notification-permission guide. MainActivity refreshes the permission at start; notifications enabled
 * outside the app end the guide (no scene prompts any more).
 */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [33])
class NotificationGuideJobTest {

    private val app get() = ApplicationProvider.getApplicationContext<App>()

    private fun launch(): MainActivity {
        app.sessionManager.setHasShowPrivacy(true)
        app.sessionManager.storeAuthInfo(token = "t-${System.nanoTime()}", userId = "u42", nickname = "Ada")
        val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)
            ?: Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setClass(app, MainActivity::class.java)
        val controller = Robolectric.buildActivity(MainActivity::class.java, intent).setup()
        controller.windowFocusChanged(true)
        repeat(50) { ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS) }
        return controller.get()
    }

    private fun notifications(enabled: Boolean) =
        shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).setNotificationsEnabled(enabled)

    @Test
    fun enabledOutsideTheAppEndsTheGuide() {
        notifications(true)
        val activity = launch()
        NotificationGuideScene.values().forEach { scene -> assertFalse(scene.name, activity.notificationGuideStore.canPrompt(scene)) }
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
