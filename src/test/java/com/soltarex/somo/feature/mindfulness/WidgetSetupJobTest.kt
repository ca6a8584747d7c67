/*
 * Starts MainActivity, fires ActionDispatcher with code 10, resolves the intent it started, and
 * launches MindfulnessWidgetSetupActivity with that same intent. The Compose screen is read
 * through its semantics tree: nodes finds the Compose root under the decor view, and texts
 * flattens every node's Text values so that string resources can be matched by substring. Clicks
 * invoke a node's OnClick semantics action directly, and back goes through the activity's
 * OnBackPressedDispatcher.
 */
package com.soltarex.somo.feature.mindfulness

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import androidx.test.core.app.ApplicationProvider
import com.soltarex.somo.ActionDispatcher
import com.soltarex.somo.App
import com.soltarex.somo.MainActivity
import com.soltarex.somo.feature.history.R
import com.soltarex.somo.feature.history.mindfulness.ui.widgetsetup.MindfulnessWidgetSetupActivity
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
import standin.StandInServer

/**
 * From the app's start: the settings' widget item (ActionDispatcher 10) opens MindfulnessWidgetSetupActivity
 * by its action; it shows the four widgets by name; "how to add" switches to the guide, and back returns to the setup screen.
 */
@RunWith(RobolectricTestRunner::class)
class WidgetSetupJobTest {

    private val app get() = ApplicationProvider.getApplicationContext<App>()

    /**
     * Idles the main looper ten times, 100 ms each, so pending recomposition and posted work
     * settle before the tree is read.
     */
    private fun idle() = repeat(10) { ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS) }

    /**
     * Idles first so the tree reflects the latest composition. The nested root search is
     * depth-first and returns the first ViewRootForTest found. The !! fails the test if the
     * activity holds no Compose root.
     */
    private fun nodes(activity: Activity): List<SemanticsNode> {
        idle()
        fun root(view: View): ViewRootForTest? = view as? ViewRootForTest
            ?: (view as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { root(g.getChildAt(it)) } }
        return root(activity.window.decorView)!!.semanticsOwner.getAllSemanticsNodes(true)
    }

    private fun texts(activity: Activity) = nodes(activity).flatMap { n -> n.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } }

    @Test
    fun settingsItemOpensSetup_howToAddAndBack() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        ActionDispatcher(main, 10).invoke()
        val intent = shadowOf(app).nextStartedActivity
        // Checks what the started intent resolves to through the package manager, rather than
        // trusting a component set on it.
        assertEquals(MindfulnessWidgetSetupActivity::class.java.name, app.packageManager.resolveActivity(intent, 0)!!.activityInfo.name)

        val setup = Robolectric.buildActivity(MindfulnessWidgetSetupActivity::class.java, intent).setup().get()
        val shown = texts(setup)
        listOf(R.string.widget_setup_label_daily_card, R.string.widget_setup_label_start_mindfulness, R.string.widget_setup_label_week, R.string.widget_setup_label_month)
            .forEach { id -> assertTrue("${setup.getString(id)} in $shown", shown.any { it.contains(setup.getString(id)) }) }

        val howTo = setup.getString(R.string.widget_setup_how_to_add)
        // Picks the first node whose text equals the how-to string exactly, then invokes its click
        // action. The !! fails if that node has no action.
        nodes(setup).first { n -> n.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == howTo } }
            .config[SemanticsActions.OnClick].action!!.invoke()
        assertTrue(texts(setup).any { it.contains(setup.getString(R.string.widget_howto_title)) })

        // Back goes through the dispatcher, so a callback registered by the screen decides the
        // result; the test expects the setup list to be shown again.
        setup.onBackPressedDispatcher.onBackPressed()
        assertTrue(texts(setup).any { it.contains(setup.getString(R.string.widget_setup_label_week)) })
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
