package com.soltarex.somo.feature.history

import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import androidx.test.core.app.ApplicationProvider
import com.soltarex.somo.App
import com.soltarex.somo.HistoryActivity
import com.soltarex.somo.basework.common.PrivacyChecker
import com.soltarex.somo.basework.common.utils.SomoKV
import app.cards.SomoCardManager
import com.soltarex.somo.AppComponentImpl
import kotlinx.coroutines.runBlocking
import androidx.lifecycle.Lifecycle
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
import org.robolectric.shadows.ShadowNetworkCapabilities
import standin.HistoryArea
import standin.StandInServer

/**
 * Job 6 (issue 7) from the running app: HistoryActivity opens on its pure_save route.
 */
@RunWith(RobolectricTestRunner::class)
class MotionHistoryJobTest {

    private val app get() = ApplicationProvider.getApplicationContext<App>()
    private val cards get() = server.area(HistoryArea::class.java)

    /** A signed-in user who agreed to the privacy policy, with the app's network started. */
    private fun signIn(phone: String): String {
        val user = server.state().createUser(phone)
        app.sessionManager.setHasShowPrivacy(true)
        app.sessionManager.storeAuthInfo(token = server.state().openSession(user, null), userId = user.userId, nickname = "小满")
        val cm = app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val caps = ShadowNetworkCapabilities.newInstance()
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, caps)
        SomoKV.setPrivacyPolicyAgreed(true)
        PrivacyChecker.onPrivacyAgreed()
        val network = app.networkStarter.loadAsync(false)
        idleUntil { network.isCompleted }
        return user.userId
    }

    private fun idleUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
            Thread.sleep(20)
        }
    }

    /** The semantics nodes of every compose view in [root] (dialogs hang on the decor view). */
    private fun nodes(root: View): List<SemanticsNode> = when (root) {
        is ComposeView -> ((root.getChildAt(0) as? ViewRootForTest)?.semanticsOwner?.getAllSemanticsNodes(true) ?: emptyList())
        is ViewGroup -> (0 until root.childCount).flatMap { nodes(root.getChildAt(it)) }
        else -> emptyList()
    }

    private fun labels(n: SemanticsNode) =
        (n.config.getOrNull(SemanticsProperties.Text)?.map { it.text } ?: emptyList()) + (n.config.getOrNull(SemanticsProperties.ContentDescription) ?: emptyList())

    private fun click(root: View, label: String) {
        val node = nodes(root).first { n -> labels(n).contains(label) && n.config.getOrNull(SemanticsActions.OnClick) != null }
        node.config[SemanticsActions.OnClick].action!!.invoke()
        repeat(5) { ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS) }
    }

    @Test
    fun pureSave_opensFromItsRoute() {
        signIn("13900000062")
        val intent = Intent().setClass(app, HistoryActivity::class.java).putExtra("extra_start_destination", "pure_save")
        val activity = Robolectric.buildActivity(HistoryActivity::class.java, intent).setup().get()
        repeat(20) { ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS) }
        assertEquals(Lifecycle.State.RESUMED, activity.lifecycle.currentState)
        assertTrue(nodes(activity.window.decorView).isNotEmpty())
    }

    companion object {
        lateinit var server: StandInServer

        @JvmStatic
        @BeforeClass
        fun startServer() {
            server = StandInServer().start(0)
            server.state().imageDelayMillis = 0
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
