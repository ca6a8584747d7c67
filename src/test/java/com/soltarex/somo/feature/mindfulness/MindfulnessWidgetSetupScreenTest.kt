/*
 * Renders each Compose screen into a bare ComponentActivity and reads what it shows through the
 * semantics tree rather than through views. texts idles the main looper so composition runs, then
 * finds the Compose root in the view hierarchy. It collects every node's text and content
 * description into one list. Each test then checks that its expected string resources appear
 * within those texts.
 */
package com.soltarex.somo.feature.mindfulness

import android.app.Application
import android.view.View
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.semantics.getAllSemanticsNodes
import app.mindfulness.widgetsetup.MindfulnessWidgetHowToAddScreen
import app.mindfulness.widgetsetup.MindfulnessWidgetSetupScreen
import com.soltarex.somo.feature.history.R
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import android.os.Looper

/**
 * The widget setup screen lists the four widgets by name, and the "how to add" screen shows
 * its steps (the two screens MindfulnessWidgetSetupActivity switches between).
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class MindfulnessWidgetSetupScreenTest {

    private fun texts(activity: ComponentActivity): List<String> {
        // Composition after setContent runs on the main looper, so the looper is idled before the
        // tree is read.
        shadowOf(Looper.getMainLooper()).idle()
        val root = activity.window.decorView
        // Without a Compose root nothing was composed; the empty list then makes the asserts fail.
        val composeRoot = findRoot(root) ?: return emptyList()
        // getAllSemanticsNodes(true) walks the merged tree; each node's text list and content
        // descriptions are flattened into plain strings.
        return composeRoot.semanticsOwner.getAllSemanticsNodes(true).flatMap { node ->
            node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } +
                listOfNotNull(node.config.getOrNull(SemanticsProperties.ContentDescription)).flatten()
        }
    }

    /**
     * Depth-first search that returns the first ViewRootForTest found, or null.
     */
    private fun findRoot(view: View): ViewRootForTest? {
        if (view is ViewRootForTest) return view
        if (view is ViewGroup) for (i in 0 until view.childCount) findRoot(view.getChildAt(i))?.let { return it }
        return null
    }

    @Test
    fun setupScreen_namesTheFourWidgets() {
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        activity.setContent { MindfulnessWidgetSetupScreen(onBack = {}, onHowToAdd = {}) }
        val shown = texts(activity)
        listOf(
            R.string.widget_setup_title,
            R.string.widget_setup_label_daily_card,
            R.string.widget_setup_label_start_mindfulness,
            R.string.widget_setup_label_week,
            R.string.widget_setup_label_month,
        ).forEach { id ->
            val text = activity.getString(id)
            // Uses contains rather than equality, so a label may sit inside a longer text; the
            // failure message lists everything that was shown.
            assertTrue("missing '$text' in $shown", shown.any { it.contains(text) })
        }
    }

    @Test
    fun howToAddScreen_showsItsTitle() {
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        activity.setContent { MindfulnessWidgetHowToAddScreen(onBack = {}) }
        val title = activity.getString(R.string.widget_howto_title)
        // Only the title string is checked on this screen.
        assertTrue(texts(activity).any { it.contains(title) })
    }
}
