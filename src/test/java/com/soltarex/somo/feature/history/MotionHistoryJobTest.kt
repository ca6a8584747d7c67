/*
 * Signs a user into the running app under Robolectric and checks the card cache and the
 * HistoryActivity routes against a StandInServer that is started once for the class and reached
 * through the somo.baseUrl system property. Each test first creates a user through signIn, which
 * grants privacy consent, fakes an internet-capable network, starts the app's network layer and
 * only then stores the session. Tests then either call SomoCardManager from the generated DI
 * component or launch an activity and read its Compose semantics through nodes and labels. Between
 * steps, idleUntil and fixed looper idles advance the main looper so asynchronous work lands
 * before the assertions.
 */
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
 * From the running app: the card cache of the app's DI graph (SomoCardManager) fills
 * the signed-in user's somo_cards database from /api/v2/motion/history on the first look and
 * answers later looks from it; HistoryActivity opens on its pure_save route.
 */
@RunWith(RobolectricTestRunner::class)
class MotionHistoryJobTest {

    /**
     * A getter, so every use reads the current application instance of the running Robolectric
     * test.
     */
    private val app get() = ApplicationProvider.getApplicationContext<App>()
    /**
     * Looked up on the shared server at each access; paintCard on this area creates the cards that
     * the app later fetches.
     */
    private val cards get() = server.area(HistoryArea::class.java)

    /** A user who agreed to the privacy policy and signs in once the app's network has started. */
    private fun signIn(phone: String): String {
        // The userId of the created account names the per-user database file that the tests check
        // for.
        val user = server.state().createUser(phone)
        app.sessionManager.setHasShowPrivacy(true)
        // The shadow ConnectivityManager is given an active network with NET_CAPABILITY_INTERNET
        // before the network starter runs.
        val cm = app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val caps = ShadowNetworkCapabilities.newInstance()
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, caps)
        SomoKV.setPrivacyPolicyAgreed(true)
        PrivacyChecker.onPrivacyAgreed()
        // idleUntil pumps the looper until this load completes, for at most 10 seconds; on timeout
        // signIn carries on, and a later assertion fails instead.
        val network = app.networkStarter.loadAsync(false)
        idleUntil { network.isCompleted }
        // Signs in after the start: the login tasks open this user's databases.
        app.sessionManager.storeAuthInfo(token = server.state().openSession(user, null), userId = user.userId, nickname = "小满")
        // Five 100 ms idles give the login tasks started by storeAuthInfo time to run on the main
        // looper.
        repeat(5) { ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS) }
        return user.userId
    }

    /**
     * Each round runs the main-looper tasks due within 100 ms, then sleeps 20 ms so background
     * threads can progress. At the 10-second deadline it returns without failing.
     */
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

    /**
     * Puts a node's Text entries and its ContentDescription entries into one list, so a label can
     * match visible text or an icon's description.
     */
    private fun labels(n: SemanticsNode) =
        (n.config.getOrNull(SemanticsProperties.Text)?.map { it.text } ?: emptyList()) + (n.config.getOrNull(SemanticsProperties.ContentDescription) ?: emptyList())

    /**
     * first throws NoSuchElementException when no clickable node carries the label, so call this
     * only once the target is on screen.
     */
    private fun click(root: View, label: String) {
        val node = nodes(root).first { n -> labels(n).contains(label) && n.config.getOrNull(SemanticsActions.OnClick) != null }
        // Invokes the OnClick lambda directly rather than dispatching a touch, then idles so the
        // recomposition or navigation it causes can run.
        node.config[SemanticsActions.OnClick].action!!.invoke()
        repeat(5) { ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS) }
    }

    @Test
    fun motionHistory_cachedPerUser() {
        val userId = signIn("13900000061")
        // paintCard returns the new card's id; the card belongs to userId, with the given content
        // and weather text.
        val cardId = cards.paintCard(userId, "傍晚的海风很轻", "晴")
        // The manager comes from the app's generated component, so the test uses the app's own
        // provider instead of building one.
        val graph = app.componentManager.generatedComponent() as AppComponentImpl
        val manager = graph.somoCardManagerProvider.get() as SomoCardManager

        // With false, fetchCards goes to /api/v2/motion/history; getOrThrow rethrows a failed
        // Result, so the real cause is reported.
        val first = runBlocking { manager.fetchCards(cardId, false) }.getOrThrow()
        assertEquals(listOf("傍晚的海风很轻"), first.map { it.content })
        // An image URL ending in card-<id>.png ties the stored card to the server's picture for
        // that card.
        assertTrue(first.single().imageUrl!!.endsWith("card-$cardId.png"))
        assertEquals(userId, first.single().userId)
        // The database file is named per user under filesDir/SomoDatabase, so its presence shows
        // that the fetch wrote into this user's store.
        assertTrue(java.io.File(app.filesDir, "SomoDatabase/somo_cards_$userId.db").exists())

        // Cached: the next look reads the database.
        val asked = server.requests("/api/v2/motion/history").size
        // The request count is taken just before this read; if it is unchanged afterwards,
        // getCards was answered without a server call.
        assertEquals(first.map { it.content }, runBlocking { manager.getCards(cardId) }.map { it.content })
        assertEquals(asked, server.requests("/api/v2/motion/history").size)

        // Another user signs in on this device: the cache is theirs, the first user's cards are not in it.
        val other = server.state().createUser("13900000064")
        // Only the session changes here; the network layer is not restarted for the second user.
        app.sessionManager.storeAuthInfo(token = server.state().openSession(other, null), userId = other.userId, nickname = "阿青")
        // The user switch is asynchronous, so getCards is polled until the new user's empty store
        // answers.
        idleUntil { runBlocking { manager.getCards(cardId) }.isEmpty() }
        assertEquals(emptyList<Any>(), runBlocking { manager.getCards(cardId) })
        assertTrue(java.io.File(app.filesDir, "SomoDatabase/somo_cards_${other.userId}.db").exists())
    }

    @Test
    fun pureSave_opensFromItsRoute() {
        signIn("13900000062")
        // extra_start_destination chooses the initial route inside HistoryActivity.
        val intent = Intent().setClass(app, HistoryActivity::class.java).putExtra("extra_start_destination", "pure_save")
        // setup() takes the activity through create, start and resume, and makes it visible.
        val activity = Robolectric.buildActivity(HistoryActivity::class.java, intent).setup().get()
        // Dialogs and pages hang on the decor view, so the search starts there and not from the
        // content view.
        idleUntil { nodes(activity.window.decorView).any { "保存到相册" in labels(it) } }
        // The save page without pictures: back, share and the save button, no picture.
        val shown = nodes(activity.window.decorView).flatMap { labels(it) }
        // shown.toString() is the failure message, so a failed assertion prints every label on
        // screen.
        assertTrue(shown.toString(), shown.containsAll(listOf("返回", "分享", "保存到相册")) && shown.none { it.startsWith("预览图片") })
    }

    @Test
    fun pureSave_fromImagePreview_showsTheCardImages() {
        val userId = signIn("13900000063")
        val cardId = cards.paintCard(userId, "雨后的街道很安静", "小雨")
        val graph = app.componentManager.generatedComponent() as AppComponentImpl
        // Fetches from the server as in the first test and keeps the card's only version, whose
        // URLs feed the preview intent.
        val card = runBlocking { (graph.somoCardManagerProvider.get() as SomoCardManager).fetchCards(cardId, false) }.getOrThrow().single()
        // The chat's preview opens the pure-save page with the card's image, as its preview action does.
        val intent = Intent("com.soltarex.somo.action.OPEN_IMAGE_PREVIEW").setPackage(app.packageName)
            .putStringArrayListExtra("image_urls", arrayListOf(card.imageUrl!!))
            .putStringArrayListExtra("video_urls", arrayListOf(card.videoUrl.orEmpty()))
            .putExtra("initial_page", 0)
            .putExtra("add_watermark_list", booleanArrayOf(!card.isReplaceImage))
        // The action is resolved through the package manager to the component the manifest
        // declares for it; buildActivity then starts ImagePreviewActivity with this intent.
        intent.component = intent.resolveActivity(app.packageManager)
        val activity = Robolectric.buildActivity(com.soltarex.somo.ImagePreviewActivity::class.java, intent).setup().get()
        // The label with index 1 belongs to the first preview image.
        idleUntil { nodes(activity.window.decorView).any { "预览图片 1" in labels(it) } }
        val shown = nodes(activity.window.decorView).flatMap { labels(it) }
        assertTrue(shown.toString(), "预览图片 1" in shown && "保存到相册" in shown)
    }

    companion object {
        lateinit var server: StandInServer

        @JvmStatic
        @BeforeClass
        fun startServer() {
            // start(0) picks a free port; an image delay of 0 makes painted card images available
            // at once.
            server = StandInServer().start(0)
            server.state().imageDelayMillis = 0
            System.setProperty("somo.baseUrl", server.url())
        }

        @JvmStatic
        @AfterClass
        fun stopServer() {
            // Clearing the property keeps later test classes from inheriting the URL of a stopped
            // server.
            server.stop()
            System.clearProperty("somo.baseUrl")
        }
    }
}
