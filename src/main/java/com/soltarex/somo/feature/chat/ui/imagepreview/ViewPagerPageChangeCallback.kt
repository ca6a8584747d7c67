/*
 * On each page selection, copies the position into the modal view's currentPage and the card
 * adapter's selectedIndex. It then recolors the indicator dots so only the dot at that index uses
 * the active color, and finally refreshes the edit actions.
 */
package com.soltarex.somo.feature.chat.ui.imagepreview

import android.graphics.drawable.GradientDrawable

import androidx.core.content.ContextCompat
import androidx.viewpager2.widget.ViewPager2

import com.soltarex.somo.feature.chat.R

/**
 * View页面切换回调
 * 负责处理核心的页面切换逻辑：
 * 1. 同步更新 ViewPager 的当前页码状态，确保数据源（currentPage）与实际显示一致。
 * 2. 联动底部指示器（Indicator）的颜色，区分选中页与未选中页。
 * 3. 调用 updateEditActions() 更新编辑按钮状态。
 */
class ViewPagerPageChangeCallback(
    val view: ImagePreviewModalView
) : ViewPager2.OnPageChangeCallback() {
    override fun onPageSelected(position: Int) {
        // 核心状态同步：更新当前页码
        view.currentPage = position

        // 同步更新适配器中的状态，确保 UI 层获取的状态一致
        val selectedIndex = view.cardAdapter.selectedIndex
        // Writing only on change avoids a snapshot-state write, and the recomposition it would
        // trigger, when the index already matches.
        if (selectedIndex.intValue != position) {
            selectedIndex.intValue = position
        }

        // 视觉反馈：更新底部的指示器小点（圆点）颜色
        val b = view.binding
        for (i in 0 until b.pageIndicatorLayout.childCount) {
            val dotView = b.pageIndicatorLayout.getChildAt(i)
            // Dots whose background is not a GradientDrawable are left unchanged; each dot's index
            // is compared directly with the page position.
            val shape = dotView.background as? GradientDrawable
            shape?.setColor(
                if (i == position) {
                    ContextCompat.getColor(view.context, R.color.chat_preview_indicator_active)
                } else {
                    ContextCompat.getColor(view.context, R.color.chat_preview_indicator_inactive)
                }
            )
        }
        
        // 更新编辑按钮状态
        view.updateEditActions()
    }
}
