/*
 * Draws the selected-tab indicator as a filled rounded rectangle whose width can track the tab's
 * label. bind is posted to the TabLayout, derives height and corner radius, then installs the
 * shape directly or inside a one-layer LayerDrawable placed by indicatorGravity. Without a fixed
 * width, a tab-selection listener resizes the layer on every selection.
 */
package com.lorvodex.ui.tablayout.indicator

import android.graphics.Paint
import android.graphics.drawable.LayerDrawable
import android.graphics.drawable.ShapeDrawable
import android.graphics.drawable.shapes.RoundRectShape
import android.widget.TextView
import com.google.android.material.tabs.TabLayout

/**
 * 圆角指示器
 */
open class LinearIndicator : BaseIndicator() {

    override fun bind() {
        tabLayout?.post {
            val drawable = ShapeDrawable()

            if (height == MATCH) {
                height = tabLayout?.height ?: 0
            }

            // A non-positive angle defaults to half the height, a pill shape: height 8 gives
            // radius 4, and height 0 gives 100. The result is stored back in angle, so later binds
            // reuse it.
            if (angle <= 0) {
                angle = if (height == 0) 100 else height / 2
            }

            // RoundRectShape takes eight radii, an x/y pair per corner, so all four corners share
            // one radius.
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

            if (width == 0 && height == 0) {
                tabLayout?.setSelectedTabIndicator(drawable)
            } else {
                val layerDrawable = LayerDrawable(arrayOf(drawable)).apply {
                    setLayerHeight(0, height)
                    setLayerWidth(0, width)
                    setLayerGravity(0, indicatorGravity)
                }

                tabLayout?.setSelectedTabIndicator(layerDrawable)
                // 如果指定了宽度，则不跟随生效
                if (width <= 0) {
                    // 默认跟随tab宽度
                    val tabIndicator =
                        tabLayout?.tabSelectedIndicator as? LayerDrawable ?: return@post
                    // The first tab is sized before any listener runs. It takes its label width,
                    // or its whole tab view width when it has no direct TextView child.
                    // indicatorSpacing is not subtracted here.
                    val tabWidth = tabLayout?.getTabAt(0)?.view?.width ?: 0
                    // 获取第一个TextView的宽度
                    val tab = indexTextView(tabLayout?.getTabAt(0))

                    if (tab != null) {
                        tabIndicator.setLayerWidth(0, tab.width)
                    } else {
                        tabIndicator.setLayerWidth(0, tabWidth)
                    }

                    replaceTabSelectedListener(object : TabLayout.OnTabSelectedListener {
                        override fun onTabSelected(tab: TabLayout.Tab?) {
                            if (tab == null) {
                                return
                            }

                            val tabWidth = tab.view?.width ?: 0

                            val tabView = indexTextView(tab)
                            // TextView 是否带有 compound drawable
                            val followText = indexTextViewDrawable(tabView)

                            // The tab width when the tab has no TextView.
                            var desWidth = tabView?.width ?: tabWidth

                            val tabIndicator =
                                tabLayout?.tabSelectedIndicator as? LayerDrawable ?: return

                            // Spacing is removed only when following text is requested and the
                            // label has a compound drawable. For example, a 100 px label with
                            // spacing 20 gives an 80 px indicator; otherwise the label or tab
                            // width is used unchanged.
                            if (indicatorFollowText && followText) {
                                tabIndicator.setLayerWidth(
                                    0,
                                    desWidth - indicatorSpacing
                                )
                            } else {
                                tabIndicator.setLayerWidth(0, desWidth)
                            }
                        }

                        override fun onTabUnselected(tab: TabLayout.Tab?) {}
                        override fun onTabReselected(tab: TabLayout.Tab?) {}
                    })
                }
            }
        }
    }

    /**
     * Scans only the tab view's direct children and returns the first TextView. It returns null
     * for a null tab or when none is found.
     */
    fun indexTextView(tab: TabLayout.Tab?): TextView? {
        if (tab == null) return null
        val childCount = tab.view.childCount

        for (i in 0 until childCount) {
            val child = tab.view.getChildAt(i)
            if (child is TextView) {
                return child
            }
        }

        return null
    }

    /**
     * True as soon as any of the four compound drawables is non-null. A null TextView counts as
     * having none.
     */
    fun indexTextViewDrawable(textView: TextView?): Boolean {
        if (textView == null) {
            return false
        }
        textView.compoundDrawables.filterNotNull().forEach {
            return true
        }
        return false
    }
}
