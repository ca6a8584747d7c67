/*
 * Boots the app once against a local server, shows MainActivity, then reports what it displays:
 * the single test marks the network validated, launches MainActivity, advances the main looper,
 * prints the text it finds and saves a bitmap of the screen. Setup runs in strict order: the
 * companion starts the server and publishes its URL before any App exists, and the network must be
 * marked up before the activity starts. Compose text comes from the semantics tree of the first
 * ComposeView; classic text comes from every TextView in the window. collect() is the one
 * recursive view walk, and findFirst() builds on it.
 */
package com.soltarex.somo

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import androidx.test.core.app.ApplicationProvider
import java.io.File
import org.junit.AfterClass
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowNetworkCapabilities
import standin.StandInServer

/**
 * The start command's host: the stand-in server, then App, then MainActivity from the launcher
 * intent; prints what the screen shows and draws it into target/start.png.
 * Run: mvn -q test -Dtest=SomoStart -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class SomoStart {

    @Test
    fun start() {
        val app = ApplicationProvider.getApplicationContext<App>()
        // The device's network is up (Robolectric's default network has no internet capability), so voice input runs.
        val cm = app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val caps = ShadowNetworkCapabilities.newInstance()
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
        // The capabilities are attached to whatever network the shadow reports as active, so any
        // check on the active network sees both INTERNET and VALIDATED.
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, caps)
        // When the package manager resolves no launch intent, an explicit MAIN/LAUNCHER intent
        // aimed at MainActivity is built instead.
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)
            ?: Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setClass(app, MainActivity::class.java)
        val activity = Robolectric.buildActivity(MainActivity::class.java, launch).setup().get()
        // The launch animation runs on the main looper's clock.
        repeat(50) { ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS) }

        val root = activity.window.decorView
        val composeView = findFirst(root) { it is ComposeView }
        println("== Somo on ${server.url()}")
        if (composeView != null) {
            // The ComposeView's first child is cast to ViewRootForTest to reach its semantics
            // owner; the cast throws if that child is anything else.
            val owner = (composeView as ViewGroup).getChildAt(0) as ViewRootForTest
            // Passing true asks for merged nodes, so text merged into a parent node is printed
            // with that parent.
            owner.semanticsOwner.getAllSemanticsNodes(true).forEach { node ->
                node.config.getOrNull(SemanticsProperties.Text)?.forEach { println(it.text) }
                node.config.getOrNull(SemanticsProperties.EditableText)?.let { println(it.text) }
            }
        }
        // Text in classic views is printed after the Compose text.
        collect(root) { it is TextView }.forEach { println((it as TextView).text) }

        val target = composeView ?: root
        // Width and height are raised to at least 1 because createBitmap rejects a zero size,
        // which a view that was never laid out would have.
        val bitmap = Bitmap.createBitmap(target.width.coerceAtLeast(1), target.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        // Real pixels are drawn only because the class runs in NATIVE graphics mode.
        target.draw(Canvas(bitmap))
        File("target").mkdirs()
        // PNG is lossless, so the quality argument of 100 has no effect; use() closes the file
        // stream even if compress fails.
        File("target/start.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("== screenshot: target/start.png")
    }

    private fun findFirst(view: View, match: (View) -> Boolean): View? = collect(view, match).firstOrNull()

    /**
     * Depth-first pre-order walk: a parent comes before its children, so findFirst returns the
     * outermost match that appears earliest.
     */
    private fun collect(view: View, match: (View) -> Boolean): List<View> {
        val out = ArrayList<View>()
        if (match(view)) out += view
        if (view is ViewGroup) for (i in 0 until view.childCount) out += collect(view.getChildAt(i), match)
        return out
    }

    companion object {
        lateinit var server: StandInServer

        // Before the runner creates App, so App's base URLs already point at the server.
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
            // The property is cleared so that later test classes do not pick up this server's
            // address.
            System.clearProperty("somo.baseUrl")
        }
    }
}
