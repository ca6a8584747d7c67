/*
 * Exercises the tracking debug screens under Robolectric, with TrackerConfigKV opened before each
 * test. The settings page fills its row container asynchronously, so one test waits for two
 * groups, flips the UBT log switch and follows the level row; another holds every main-thread Rx
 * delivery in a queue, destroys the page and only then releases them, expecting no rows. The level
 * page test seeds the store, checks which buttons start checked and stores a new pick.
 */
package com.lorvodex.smarttracking.config

import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.test.core.app.ApplicationProvider
import com.lorvodex.devkit.view.DynamicActionView
import com.lorvodex.smarttracking.R
import com.lorvodex.utils.ext.childrenSequence
import com.soltarex.somo.App
import io.reactivex.android.plugins.RxAndroidPlugins
import io.reactivex.schedulers.Schedulers
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.Executor
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit

/**
 * The tracking SDK's debug screens (manifest activities on the theme's BaseActivity): the settings page
 * lists the UBT/APM switches and level rows, and the level page stores the level picked.
 */
@RunWith(RobolectricTestRunner::class)
class TrackSettingsJobTest {

    @Before
    fun openStore() {
        // The tracking SDK opens its store at its own start (absent here).
        TrackerConfigKV.init(ApplicationProvider.getApplicationContext<App>())
    }

    @Test
    fun settingsPageListsBothGroupsAndStoresTheSwitch() {
        val activity = Robolectric.buildActivity(TrackSettingActivity::class.java).setup().get()
        val list = activity.findViewById<LinearLayout>(R.id.mDynamicView)!!
        val end = System.currentTimeMillis() + 10_000
        // Waits up to 10 s of wall time, idling the main looper, until both groups are added.
        while (list.childCount < 2 && System.currentTimeMillis() < end) { Thread.sleep(20); ShadowLooper.idleMainLooper() }

        val groups = list.childrenSequence().map { it as DynamicActionView }.toList()
        assertEquals(listOf("APM埋点", "UBT埋点"), groups.map { (it.getChildAt(0) as TextView).text.toString() })
        // In the UBT group, child 1 is the log row and its child 1 the switch.
        val ubtLogRow = groups[1].getChildAt(1) as LinearLayout
        (ubtLogRow.getChildAt(1) as SwitchCompat).performClick()
        assertTrue(TrackerConfigKV.getUbtLogEnable())
        // The level row opens the level page.
        (groups[1].getChildAt(2) as LinearLayout).getChildAt(0).performClick()
        assertEquals(TrackLogLevelActivity::class.java.name,
            shadowOf(ApplicationProvider.getApplicationContext<App>()).nextStartedActivity.component!!.className)
    }

    @Test
    fun settingsPageAddsNoRowsAfterItCloses() {
        // Main-thread deliveries are held, so the rows arrive only after the page has closed.
        val held = LinkedBlockingQueue<Runnable>()
        // Each main-thread Rx task is queued instead of run, so the test decides when deliveries
        // happen.
        RxAndroidPlugins.setMainThreadSchedulerHandler { Schedulers.from(Executor { held.add(it) }) }
        try {
            val controller = Robolectric.buildActivity(TrackSettingActivity::class.java).setup()
            val list = controller.get().findViewById<LinearLayout>(R.id.mDynamicView)!!
            // The first delivery must be queued within 10 s, or the !! fails the test.
            val first = held.poll(10, TimeUnit.SECONDS)!!
            controller.pause().stop().destroy()
            // Released only after destroy, so any row it would add arrives on a closed page.
            first.run()
            // Drains any further tasks, including ones the first queued, until none arrives for
            // 500 ms.
            generateSequence { held.poll(500, TimeUnit.MILLISECONDS) }.forEach { it.run() }

            assertEquals(0, list.childCount)
        } finally {
            // Reset in finally so later tests get the normal main scheduler even if an assertion
            // fails.
            RxAndroidPlugins.reset()
        }
    }

    @Test
    fun levelPageShowsTheStoredLevelsAndStoresThePickedOne() {
        TrackerConfigKV.setUbtLogLevel(2)

        val activity = Robolectric.buildActivity(TrackLogLevelActivity::class.java).setup().get()

        assertTrue(activity.findViewById<RadioButton>(R.id.ubt_detailed)!!.isChecked)
        // Only the UBT level was seeded; the APM button reflects whatever the store already holds.
        assertTrue(activity.findViewById<RadioButton>(R.id.apm_reduced)!!.isChecked)
        activity.findViewById<RadioButton>(R.id.apm_normal)!!.performClick()
        assertEquals(1, TrackerConfigKV.getApmLogLevel())
        assertEquals("日志级别设置", activity.title)
    }
}
