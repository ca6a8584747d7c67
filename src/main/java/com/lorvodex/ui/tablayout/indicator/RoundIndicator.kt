/*
 * Draws the selected-tab indicator as a filled rounded rectangle that, without a fixed width,
 * spans the whole selected tab. bind is posted to the TabLayout and derives height and corner
 * radius as LinearIndicator does. It then installs the shape directly or in a one-layer
 * LayerDrawable that is always centred, ignoring indicatorGravity. A tab-selection listener, kept
 * single by replaceTabSelectedListener, resizes the layer to each selected tab view.
 */
package com.lorvodex.ui.tablayout.indicator

import android.graphics.Paint
import android.graphics.drawable.LayerDrawable
import android.graphics.drawable.ShapeDrawable
import android.graphics.drawable.shapes.RoundRectShape
import android.view.Gravity
import com.google.android.material.tabs.TabLayout

/**
 * 圆形指示器
 */
open class RoundIndicator : BaseIndicator() {

    override fun bind() {
        tabLayout?.post {
            val drawable = ShapeDrawable()

            if (height == MATCH) {
                height = tabLayout?.height ?: 0
            }

            // A non-positive angle becomes half the height, or 100 when height is 0, and is
            // written back to angle. For example, MATCH on a 48 px TabLayout gives height 48 and
            // radius 24.
            if (angle <= 0) {
                angle = if (height == 0) 100 else height / 2
            }

            val floats = floatArrayOf(
                angle.toFloat(),
                angle.toFloat(),
                angle.toFloat(),
                angle.toFloat(),
                angle.toFloat(),
                angle.toFloat(),
                angle.toFloat(),
                angle.toFloat()
            )
            drawable.shape = RoundRectShape(floats, null, null)
            drawable.paint.style = Paint.Style.FILL

            // When both sizes are zero, the bare shape is handed over with no layer size imposed.
            if (width == 0 && height == 0) {
                tabLayout?.setSelectedTabIndicator(drawable)
            } else {
                val layerDrawable = LayerDrawable(arrayOf(drawable)).apply {
                    setLayerHeight(0, height)
                    setLayerWidth(0, width)
                    setLayerGravity(0, Gravity.CENTER)
                }

                tabLayout?.setSelectedTabIndicator(layerDrawable)
                // 如果指定了宽度，则不跟随生效
                if (width <= 0) {
                    // 默认跟随tab宽度
                    val tabIndicator =
                        tabLayout?.tabSelectedIndicator as? LayerDrawable ?: return@post
                    // Widths come from the tab view rather than its label, and indicatorSpacing
                    // and indicatorFollowText are never read.
                    val tabWidth = tabLayout?.getTabAt(0)?.view?.width ?: 0
                    tabIndicator.setLayerWidth(0, tabWidth)

                    replaceTabSelectedListener(object : TabLayout.OnTabSelectedListener {
                        override fun onTabSelected(tab: TabLayout.Tab?) {
                            if (tab == null) {
                                return
                            }

                            val tabWidth = tab.view?.width ?: 0
                            val tabIndicator =
                                tabLayout?.tabSelectedIndicator as? LayerDrawable ?: return


                            tabIndicator.setLayerWidth(0, tabWidth)
                        }

                        override fun onTabUnselected(tab: TabLayout.Tab?) {}
                        override fun onTabReselected(tab: TabLayout.Tab?) {}
                    })
                }
            }
        }
    }
}
