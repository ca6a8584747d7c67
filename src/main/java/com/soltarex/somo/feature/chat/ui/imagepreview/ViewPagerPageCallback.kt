/*
 * Keeps the modal's page state, indicator dots and navigation buttons in step with the ViewPager2
 * selection: each selected position is stored on the modal view, copied into the adapter's page
 * state, used to color one indicator child active and the rest inactive, then followed by a
 * navigation refresh.
 */
package com.soltarex.somo.feature.chat.ui.imagepreview

import android.graphics.drawable.GradientDrawable
import androidx.core.content.ContextCompat
import androidx.viewpager2.widget.ViewPager2
import com.soltarex.somo.feature.chat.R

/**
 * Syncs page state and indicator/navigation visuals with ViewPager selections.
 */
class ViewPagerPageCallback(private val modalView: ImagePreviewModalView) : ViewPager2.OnPageChangeCallback() {

    override fun onPageSelected(position: Int) {
        modalView.currentPage = position
        val currentPage = modalView.cardAdapter.currentPage
        // Writes only on a mismatch, so a position the adapter already holds is not written again.
        if (currentPage.intValue != position) {
            currentPage.intValue = position
        }
        val indicatorContainer = modalView.binding.pageIndicator
        val cs = modalView.context
        val indicatorCount = indicatorContainer.childCount
        for (i in 0..<indicatorCount) {
            val indicator = indicatorContainer.getChildAt(i)
            // Children whose background isn't a GradientDrawable are skipped and keep their color.
            val drawable = indicator.background as? GradientDrawable ?: continue
            drawable.setColor(
                if (i == position) {
                    ContextCompat.getColor(cs, R.color.chat_preview_indicator_active)
                } else {
                    ContextCompat.getColor(cs, R.color.chat_preview_indicator_inactive)
                }
            )
        }
        // Called last, once the modal's currentPage holds the new position.
        modalView.updateNavigationButtons()
    }
}
