/*
 * Opens NetDiagnoseActivity for user uid-42, waits up to 20 seconds of wall time for both lists to
 * get their adapters, then binds every base-info row by hand to find the user id row. It also
 * checks that the network list has at least two rows, that a tap shows the log panel and that back
 * hides it while the activity keeps running.
 */
package com.lorvodex.netdiagnose

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.soltarex.somo.App
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

/**
 * The network diagnosis screen (a manifest activity): it lists the device's network and system facts
 * with the user id it was opened for, and its log panel opens on tap and closes on back.
 */
@RunWith(RobolectricTestRunner::class)
class NetDiagnoseJobTest {

    @Test
    fun listsSystemInfoForTheUserAndTogglesTheLog() {
        val intent = Intent(ApplicationProvider.getApplicationContext<App>(), NetDiagnoseActivity::class.java)
            .putExtra(NetDiagnoseActivity.USER_ID_INTENT_KEY, "uid-42")
        val controller = Robolectric.buildActivity(NetDiagnoseActivity::class.java, intent).setup()
        val activity = controller.get()
        val baseInfo = activity.findViewById<RecyclerView>(R.id.base_info_recycler_view)!!
        val netInfo = activity.findViewById<RecyclerView>(R.id.net_info_recycler_view)!!
        val end = System.currentTimeMillis() + 20_000
        // Adapters arrive after setup, so the loop sleeps and idles the main looper until both are
        // set or the deadline passes.
        while ((baseInfo.adapter == null || netInfo.adapter == null) && System.currentTimeMillis() < end) {
            Thread.sleep(20); ShadowLooper.idleMainLooper()
        }

        val rows = baseInfo.adapter as DiagnoseInfoAdapter
        // Binding each position directly reads every row, whether or not the RecyclerView has laid
        // it out.
        val holders = (0 until rows.itemCount).map { i -> rows.createViewHolder(baseInfo, 0).also { rows.bindViewHolder(it, i) } }
        assertTrue(holders.any { it.name.text == "用户ID" && it.value.text == "uid-42" })
        assertTrue(netInfo.adapter!!.itemCount >= 2)
        val log = activity.findViewById<View>(R.id.scroll_view_log)!!
        activity.findViewById<TextView>(R.id.tv_watch_log)!!.performClick()
        assertEquals(View.VISIBLE, log.visibility)
        // Back here closes the log instead of finishing the activity, as the last assertion shows.
        activity.onBackPressed()
        assertEquals(View.GONE, log.visibility)
        assertTrue(!activity.isFinishing)
    }
}
