/*
 * Builds the dislike-recommendation dialog with a callback that records each request code it gets,
 * clicks two rows of its content layout, and checks that the codes arrive in click order.
 */
package com.lorvodex.widgets.operatelistdialog

import android.widget.LinearLayout
import com.lorvodex.utils.XYUtilsCenter
import com.lorvodex.widgets.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** Each action row of a dialog reports its own request code when tapped. */
@RunWith(RobolectricTestRunner::class)
class OperateListLayoutFactoryTest {

    @Test
    fun dislikeRecommendRows_reportTheirTaps() {
        val app = RuntimeEnvironment.getApplication()
        XYUtilsCenter.init(app)
        val tapped = mutableListOf<Int>()
        val dialog = OperateListLayoutFactory.createDislikeRecommendMsgDialog(app) { tapped.add(it) }
        val rows = dialog.findViewById<LinearLayout>(R.id.ly_content)

        rows.getChildAt(0).performClick()
        rows.getChildAt(2).performClick() // child 1 is the divider

        // The expected list fixes both order and count, so a row that reports twice, reports
        // nothing, or reports the other row's id fails.
        assertEquals(listOf(R.id.widgets_look_album, R.id.widgets_no_like_it), tapped)
    }
}
