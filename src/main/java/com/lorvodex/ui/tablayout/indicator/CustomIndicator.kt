/*
 * Shows a caller-supplied drawable as the TabLayout's selected-tab indicator. After setDrawable,
 * bind is posted to the TabLayout and installs the drawable. It is used as is, or wrapped in a
 * centred one-layer LayerDrawable sized by height and width. Without a fixed width, a
 * tab-selection listener resizes that layer to each selected tab.
 */
package com.lorvodex.ui.tablayout.indicator

import android.graphics.drawable.Drawable
import android.graphics.drawable.LayerDrawable
import android.view.Gravity
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import com.google.android.material.tabs.TabLayout

open class CustomIndicator : BaseIndicator() {
    var drawable: Drawable? = null

    fun setDrawable(drawable: Drawable): CustomIndicator {
        this.drawable = drawable
        return this
    }

    fun setDrawable(@DrawableRes drawableId: Int): CustomIndicator {
        // context is only set by bindTabLayout, so this overload throws if it is called before
        // binding.
        drawable = ContextCompat.getDrawable(context!!, drawableId)
        return this
    }

    override fun bind() {
        tabLayout?.post {
            // MATCH (-1) is overwritten in the field itself: a 48 px TabLayout makes height 48 for
            // this and every later bind.
            if (height == MATCH) {
                height = tabLayout?.height ?: 0
            }

            if (width == 0 && height == 0) {
                tabLayout?.setSelectedTabIndicator(drawable)
            } else {
                val layerDrawable = LayerDrawable(arrayOf(drawable))
                layerDrawable.setLayerHeight(0, height)
                layerDrawable.setLayerWidth(0, width)
                layerDrawable.setLayerGravity(0, Gravity.CENTER)
                tabLayout?.setSelectedTabIndicator(layerDrawable)

                // A zero or negative width follows the tab. The layer starts at the first tab
                // view's width, then takes each newly selected tab's width. A positive width stays
                // fixed.
                if (width <= 0) {
                    val tabIndicator = (tabLayout?.tabSelectedIndicator as? LayerDrawable) ?: return@post
                    val firstWidth = tabLayout?.getTabAt(0)?.view?.width ?: 0
                    tabIndicator.setLayerWidth(0, firstWidth)

                    replaceTabSelectedListener(object : TabLayout.OnTabSelectedListener {
                        override fun onTabSelected(tab: TabLayout.Tab?) {
                            if (tab == null) return
                            val tabIndicator = (tabLayout?.tabSelectedIndicator as? LayerDrawable) ?: return
                            tabIndicator.setLayerWidth(0, tab.view.width)
                        }

                        override fun onTabUnselected(tab: TabLayout.Tab?) {}
                        override fun onTabReselected(tab: TabLayout.Tab?) {}
                    })
                }
            }
        }
    }
}
