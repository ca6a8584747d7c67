/*
 * A TabLayout that gives each tab a plain TextView as its custom view and sizes the tab's
 * container to the text's measured width plus the container's horizontal padding. Text size and
 * colours come from the TabLayout style at construction. setSelectedView recolours the tabs when a
 * tab is added and, after setupWithViewPager, on every page selection. It does this through a
 * listener that replaces the superclass's page listener by reflection. setTabTextColors only
 * stores the colours, so they show the next time setSelectedView runs or a tab is added.
 */
package com.lorvodex.widgets

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.util.TypedValue
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import java.lang.ref.WeakReference

class AutoWidthTabLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null,
                                                   defStyleAttr: Int = 0) : TabLayout(context, attrs, defStyleAttr) {

    private var mTabTextSize: Float = 0.toFloat()
    private var mTabTextColor: Int = 0
    private var mTabSelectedTextColor: Int = 0
    private var mViewPager: ViewPager? = null
    private val mPageChangeListener: AutoWidthTabLayoutOnPageChangeListener by lazy {
        AutoWidthTabLayoutOnPageChangeListener(this)
    }

    init {
        // The size comes from the tab text appearance, which falls back to
        // TextAppearance_Design_Tab. getDimension returns pixels, or 0 when no size is set, and
        // addTab applies that value in pixel units.
        val attr = context.obtainStyledAttributes(attrs, R.styleable.TabLayout, defStyleAttr,
                R.style.Widget_Design_TabLayout)
        try {
            val textAppearanceAttr = context.obtainStyledAttributes(
                    attr.getResourceId(R.styleable.TabLayout_tabTextAppearance, R.style.TextAppearance_Design_Tab),
                    R.styleable.TextAppearance)
            try {
                mTabTextSize = textAppearanceAttr.getDimension(R.styleable.TextAppearance_android_textSize, 0f)
            } finally {
                textAppearanceAttr.recycle()
            }
            // Both colours fall back to black when the style leaves them unset.
            mTabTextColor = attr.getColor(R.styleable.TabLayout_tabTextColor, Color.BLACK)
            mTabSelectedTextColor = attr.getColor(R.styleable.TabLayout_tabSelectedTextColor, Color.BLACK)

        } finally {
            attr.recycle()
        }
    }

    /**
     * The tab at this position must exist and hold a TextView custom view, or the cast throws.
     */
    private fun getTabView(position: Int): TextView {
        return this.getTabAt(position)?.customView as TextView
    }

    private fun setSelectedView(position: Int) {
        // A position at or above tabCount is ignored. A negative position matches no index, so
        // every tab gets the normal colour.
        if (position < this.tabCount) {
            for (i in 0 until tabCount) {
                if (i == position) {
                    getTabView(i).setTextColor(mTabSelectedTextColor)
                } else {
                    getTabView(i).setTextColor(mTabTextColor)
                }
            }
        }
    }

    override fun addTab(tab: Tab, position: Int, setSelected: Boolean) {
        val layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT)

        val textView = TextView(context).apply {
            text = tab.text
            setTextSize(TypedValue.COMPLEX_UNIT_PX, mTabTextSize)
            setTextColor(mTabTextColor)
            this.layoutParams = layoutParams
        }
        tab.customView = textView
        super.addTab(tab, position, setSelected)
        // && binds tighter than ||. The tab is coloured if it is the first tab added while nothing
        // is selected, or if it is the selected tab.
        if (this.selectedTabPosition == INVALID_TAB_POS && position == 0 || this.selectedTabPosition == position) {
            setSelectedView(position)
        }
        setTabWidth(position, textView)
    }

    private fun setTabWidth(position: Int, textView: TextView) {
        // Child 0 is the tab strip, and its child at the same position is this tab's container.
        val layout = getChildAt(0) as ViewGroup
        val viewGroup = layout.getChildAt(position) as ViewGroup
        val paramsTab = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT)

        // A spec of 0 is UNSPECIFIED in both directions, so this measures the text's natural
        // width. For example, text 120px wide with 12px padding on each side gives a tab 144px
        // wide.
        textView.measure(0, 0)
        var width = textView.measuredWidth + viewGroup.paddingLeft
        width += viewGroup.paddingRight
        paramsTab.width = width

        viewGroup.layoutParams = paramsTab
    }

    /**
     * Writes the superclass's private padding fields directly. Any failure, such as a missing
     * field, is printed and then ignored.
     */
    fun setTabPaddingLeftAndRight(left: Int, right: Int) {
        try {
            val startF = TabLayout::class.java.getDeclaredField("tabPaddingStart")
            val endF = TabLayout::class.java.getDeclaredField("tabPaddingEnd")
            startF.isAccessible = true
            endF.isAccessible = true
            startF.set(this, left)
            endF.set(this, right)
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    override fun setTabTextColors(normalColor: Int, selectedColor: Int) {
        mTabTextColor = normalColor
        mTabSelectedTextColor = selectedColor
    }

    /**
     * The superclass installs its own page listener first. Reflection then reads that listener,
     * removes it from the pager and adds this class's listener. That listener still calls the
     * superclass's onPageSelected, so tab selection keeps following the pager.
     */
    override fun setupWithViewPager(viewPager: ViewPager?, autoRefresh: Boolean) {
        super.setupWithViewPager(viewPager, autoRefresh)
        if (viewPager == null) {
            return
        }
        try {
            mViewPager = viewPager
            val pageChangeFiled = TabLayout::class.java.getDeclaredField("pageChangeListener")
            pageChangeFiled.isAccessible = true
            val listener = pageChangeFiled.get(this)

            viewPager.removeOnPageChangeListener(listener as TabLayout.TabLayoutOnPageChangeListener)
            viewPager.addOnPageChangeListener(mPageChangeListener)
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    class AutoWidthTabLayoutOnPageChangeListener(tabLayout: TabLayout) : TabLayout.TabLayoutOnPageChangeListener(tabLayout) {

        /**
         * The pager holds this listener, so the layout is referenced only weakly. Passing anything
         * other than an AutoWidthTabLayout throws on this cast.
         */
        private val mTabLayoutRef: WeakReference<AutoWidthTabLayout> = WeakReference(tabLayout as AutoWidthTabLayout)

        override fun onPageSelected(position: Int) {
            super.onPageSelected(position)
            mTabLayoutRef.get()?.setSelectedView(position)
        }
    }

    companion object {
        val INVALID_TAB_POS = -1
    }
}
