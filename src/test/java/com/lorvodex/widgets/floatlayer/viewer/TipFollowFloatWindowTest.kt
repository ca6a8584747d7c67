package com.lorvodex.widgets.floatlayer.viewer

import android.app.Activity
import android.os.Looper
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.lorvodex.utils.XYUtilsCenter
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * Binding at a group first checks that the tip fits there on a throwaway layout; custom content
 * stays in the container it sits in (a shown tip's container) instead of moving into that layout.
 */
@RunWith(RobolectricTestRunner::class)
class TipFollowFloatWindowTest {

    @Test
    fun bindAtGroup_fitCheckLeavesCustomContentInItsContainer() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        XYUtilsCenter.init(activity.application)
        val root = FrameLayout(activity)
        val bindView = View(activity)
        root.addView(bindView, FrameLayout.LayoutParams(100, 100, Gravity.CENTER))
        activity.setContentView(root)
        shadowOf(Looper.getMainLooper()).idle()
        val content = TextView(activity).apply { text = "tip" }
        val shownContainer = FrameLayout(activity).apply { addView(content) }
        val tip = TipFollowFloatWindow.Builder(bindView, "tip_rebind").content(content).infinite().create()

        tip.bindAtGroup(root)

        assertSame(shownContainer, content.parent)
    }
}
