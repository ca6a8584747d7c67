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
import app.greeting.WorkflowService
import com.soltarex.somo.AppComponentImpl
import com.soltarex.somo.MainActivity
import com.soltarex.somo.feature.home.model.SomoWorkflowStateIdentifier
import kotlinx.coroutines.runBlocking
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
import standin.StandInState

/**
 * From the running app: a user whose picture is still painting opens the app; the
 * home workflow finds the task (/api/user/task), polls it (/api/emotion/polling) until the picture
 * is done and saves the card into the user's somo_cards database (state DONE).
 */
@RunWith(RobolectricTestRunner::class)
class WorkflowJobTest {

    /**
     * A getter, so each access fetches the application Robolectric created for the running test.
     */
    private val app get() = ApplicationProvider.getApplicationContext<App>()
    /**
     * The history area of the class-wide server; the test uses it to start and finish a user's
     * painting.
     */
    private val cards get() = server.area(HistoryArea::class.java)

    /** The app's network started after privacy consent; then [user] signs in (the login tasks start the workflow). */
    private fun signIn(user: StandInState.User) {
        app.sessionManager.setHasShowPrivacy(true)
        // The active network is given the internet capability before the network start-up is
        // requested.
        val cm = app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val caps = ShadowNetworkCapabilities.newInstance()
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, caps)
        // Consent is stored and then signalled before loadAsync runs.
        SomoKV.setPrivacyPolicyAgreed(true)
        PrivacyChecker.onPrivacyAgreed()
        val network = app.networkStarter.loadAsync(false)
        // loadAsync returns a job whose completion is polled. Main-looper work only runs while the
        // looper is idled, so a plain wait here would not move it on.
        idleUntil { network.isCompleted }
        // The token comes from the server's own session table, so the app's later requests
        // authenticate as this user.
        app.sessionManager.storeAuthInfo(token = server.state().openSession(user, null), userId = user.userId, nickname = "小满")
    }

    /**
     * Gives up silently after 30 s of wall-clock time. A timeout therefore shows up as a failing
     * assertion after the call, not here.
     */
    private fun idleUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 30_000
        while (!done() && System.currentTimeMillis() < end) {
            // Each pass runs main-looper tasks due within the next 100 ms of looper time. It then
            // sleeps 20 ms of real time so work on other threads, such as HTTP calls to the
            // server, can advance.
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

    /**
     * Merges a node's text and content-description strings; when a property is absent it adds an
     * empty list.
     */
    private fun labels(n: SemanticsNode) =
        (n.config.getOrNull(SemanticsProperties.Text)?.map { it.text } ?: emptyList()) + (n.config.getOrNull(SemanticsProperties.ContentDescription) ?: emptyList())

    /**
     * first throws NoSuchElementException if no node with an OnClick action carries the label.
     * After the click, five 100 ms looper steps let the UI settle.
     */
    private fun click(root: View, label: String) {
        val node = nodes(root).first { n -> labels(n).contains(label) && n.config.getOrNull(SemanticsActions.OnClick) != null }
        node.config[SemanticsActions.OnClick].action!!.invoke()
        repeat(5) { ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS) }
    }

    @Test
    fun unfinishedPicture_polledAndSaved() {
        // At 600 000 ms, ten minutes, the delay is far beyond idleUntil's 30 s cap. The picture
        // cannot finish until finishPainting is called.
        server.state().imageDelayMillis = 600_000
        // The user's picture is still painting when the app starts.
        val user = server.state().createUser("13900000021")
        val userId = user.userId
        // startPainting returns the card id that the app's polling requests must name.
        val cardId = cards.startPainting(userId, "窗外的桂花开了")
        signIn(user)
        // setup drives the activity through create, start and resume.
        Robolectric.buildActivity(MainActivity::class.java, Intent(app, MainActivity::class.java)).setup()
        // The casts assume these concrete classes; any other binding fails here with
        // ClassCastException.
        val graph = app.componentManager.generatedComponent() as AppComponentImpl
        val workflow = graph.workflowServiceProvider.get() as WorkflowService
        val manager = graph.somoCardManagerProvider.get() as SomoCardManager
        // The workflow finds the task and keeps polling while the picture paints.
        idleUntil { server.requests("/api/emotion/polling").size >= 2 }
        assertTrue(server.requests("/api/user/task").isNotEmpty())
        assertEquals(SomoWorkflowStateIdentifier.WORKING, workflow.workflowState.value)
        // Request params are strings, hence the toString on the card id.
        assertEquals(cardId.toString(), server.requests("/api/emotion/polling").last().params["cardId"])

        // Only from here can the server report the picture as done.
        cards.finishPainting(userId, cardId)
        // The suspend call runs blocking inside each check. The wait ends once any row for the
        // card has a non-empty image URL.
        idleUntil { runBlocking { manager.getCards(cardId) }.any { !it.imageUrl.isNullOrEmpty() } }
        // single throws if there is no non-try row or more than one, so this also checks the card
        // was saved exactly once.
        val saved = runBlocking { manager.getCards(cardId) }.single { !it.isTry }
        assertEquals("窗外的桂花开了", saved.content)
        // For card 5 the URL would end in card-5.png.
        assertTrue(saved.imageUrl!!.endsWith("card-$cardId.png"))
        // The finished picture waits in DONE until the user has seen it.
        assertEquals(SomoWorkflowStateIdentifier.DONE, workflow.workflowState.value)
    }

    /**
     * One server serves every test in the class; lateinit makes any access before startServer
     * throw.
     */
    companion object {
        lateinit var server: StandInServer

        @JvmStatic
        @BeforeClass
        fun startServer() {
            server = StandInServer().start(0)
            // Starts each class with no painting delay; a test raises it itself when it needs a
            // picture to stay unfinished.
            server.state().imageDelayMillis = 0
            System.setProperty("somo.baseUrl", server.url())
        }

        @JvmStatic
        @AfterClass
        fun stopServer() {
            server.stop()
            // Cleared after stopping so later test classes do not read a stopped server's URL.
            System.clearProperty("somo.baseUrl")
        }
    }
}
