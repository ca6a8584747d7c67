/*
 * Reports page changes on a ViewPager as slide actions. addViewPager and removeViewPager bracket a
 * programmatic page change: while a pager is marked, its selections are ignored, and its position
 * is recorded so the next swipe is compared against it. Both maps hold pagers weakly, and each
 * entry point does nothing while ATConfig is disabled.
 */
package com.lorvodex.smarttracking.autotrack.core

import android.view.View
import androidx.viewpager2.widget.ViewPager2
import java.util.WeakHashMap

object ATViewPagerActionManager {

    /**
     * key: viewpager
     * value: position
     */
    private val IN_SET_CURRENT_ITEM_METHOD = WeakHashMap<View, Int>()
    private fun isInSetCurrentItemMethod(viewPager: View): Boolean {
        return IN_SET_CURRENT_ITEM_METHOD.containsKey(viewPager)
    }

    fun addViewPager(viewPager: View, position: Int) {
        if (!ATConfig.isEnable) return
        IN_SET_CURRENT_ITEM_METHOD[viewPager] = position
        CURRENT_ITEM_MAP[viewPager] = position
    }

    fun removeViewPager(viewPager: View) {
        if (!ATConfig.isEnable) return
        IN_SET_CURRENT_ITEM_METHOD.remove(viewPager)
    }

    /**
     * key: viewpager
     * value: currentItemIndex
     */
    private val CURRENT_ITEM_MAP = WeakHashMap<View, Int>()
    fun handleViewPagerPageSelected(viewPager: View, newPosition: Int) {
        if (!ATConfig.isEnable) return
        if (ATViewPagerActionManager.isInSetCurrentItemMethod(viewPager)) {
            return
        }
        // A pager seen for the first time is compared with index 0. Selecting page 2 reports
        // SLIDE_NEXT, then selecting 1 reports SLIDE_PREVIOUS, and an equal position also counts
        // as previous.
        val lastIndex = if (CURRENT_ITEM_MAP.containsKey(viewPager)) CURRENT_ITEM_MAP[viewPager]!! else 0
        CURRENT_ITEM_MAP[viewPager] = newPosition
        ATInject.trackForAction(
            viewPager,
            if (newPosition > lastIndex) ActionType.SLIDE_NEXT else ActionType.SLIDE_PREVIOUS,
            newPosition
        )
    }

    fun registerOnPageSelectedListener(viewPager2: ViewPager2) {
        if (!ATConfig.isEnable) return
        viewPager2.registerOnPageChangeCallback(ATOnPageChangeCallback(viewPager2))
    }
}
