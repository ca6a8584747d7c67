package com.lorvodex.ui.tablayout.indicator

import android.content.Context
import android.view.Gravity
import com.google.android.material.tabs.TabLayout

/**
 * 指示器基类
 */
abstract class BaseIndicator {
    /**
     * Null until bindTabLayout runs, so setColor and setGravity do nothing before then.
     */
    var tabLayout: TabLayout? = null
    var context: Context? = null

    var height = 0
    var width = 0
    /**
     * Read by LinearIndicator; RoundIndicator and CustomIndicator always center their layer.
     */
    var indicatorGravity = Gravity.CENTER
    var angle = 0
    var indicatorSpacing = 0
    var indicatorFollowText = false
    private var tabSelectedListener: TabLayout.OnTabSelectedListener? = null

    /**
     * Subclasses read these fields when their posted runnable runs, so bindTabLayout must be
     * called first.
     */
    abstract fun bind()

    /**
     * 绑定为TabLayout的指示器，必须调用
     *
     * @param tabLayout TabLayout
     */
    fun bindTabLayout(tabLayout: TabLayout) {
        this.tabLayout = tabLayout
        context = tabLayout.context
    }

    /**
     * 设置指示器的颜色
     *
     * @param color 颜色值
     */
    fun setColor(color: Int): BaseIndicator {
        // Applied to the TabLayout at once, not stored in this object.
        tabLayout?.setSelectedTabIndicatorColor(color)
        return this
    }

    /**
     * 指示器在 TabLayout 中的位置
     *
     * @param gravity TabLayout 指示器的 gravity
     */
    fun setGravity(gravity: Int): BaseIndicator {
        tabLayout?.setSelectedTabIndicatorGravity(gravity)
        return this
    }

    /**
     * 指示器图片的弧度
     */
    fun setAngle(angle: Int): BaseIndicator {
        this.angle = angle
        return this
    }

    /**
     * 指示器的高度
     */
    fun setHeight(height: Int): BaseIndicator {
        this.height = height
        return this
    }

    /**
     * 指示器的宽度跟随tab文字的宽度，调用该方法，需要调用 [setIndicatorSpacing]
     *
     * @param indicatorFill 是否跟随tab文字的宽度
     */
    fun setIndicatorFollowText(indicatorFill: Boolean): BaseIndicator {
        indicatorFollowText = indicatorFill
        return this
    }

    /**
     * 指示器在 Tab 中的位置
     * @param indicatorGravity 默认居中
     */
    fun setIndicatorGravity(indicatorGravity: Int): BaseIndicator {
        this.indicatorGravity = indicatorGravity
        return this
    }

    /**
     * 指示器在Tab内部的间距
     */
    fun setIndicatorSpacing(indicatorSpacing: Int): BaseIndicator {
        this.indicatorSpacing = indicatorSpacing
        return this
    }

    /**
     * 指示器的宽度
     */
    fun setWidth(width: Int): BaseIndicator {
        this.width = width
        return this
    }

    companion object {
        // 高度取 TabLayout 的高度
        var MATCH = -1
            private set
    }

    /**
     * Replaces the listener that an earlier bind() added, so repeated binds leave one listener.
     */
    protected fun replaceTabSelectedListener(listener: TabLayout.OnTabSelectedListener) {
        tabSelectedListener?.let { tabLayout?.removeOnTabSelectedListener(it) }
        tabSelectedListener = listener
        tabLayout?.addOnTabSelectedListener(listener)
    }
}
