package com.lorvodex.ui.roudview.style

import android.graphics.Color
import android.graphics.drawable.GradientDrawable

/**
 * # 背景样式汇总类
 *
 * *__Warning:__* *注意！！颜色属性未配置时等于colorFallback，此时会按照约定的降级策略取到替代颜色*
 *
 * - 背景属性兜底策略(降级策略)
 *      - #### 1. 固定色的降级策略
 *           - colorNormal: colorNormal -> 透明色
 *           - colorPressed: colorPressed -> colorNormal -> 透明色
 *           - colorDisable: colorDisable -> colorPressed -> colorNormal -> 灰色
 *      - #### 2. 渐变色的降级策略
 *           - colorNormalStart/End: colorNormalStart/End -> 透明色
 *           - colorPressedStart/End: colorPressedStart/End -> colorNormalStart/End -> 透明色
 *           - colorDisableStart/End: colorDisableStart/End -> colorPressedStart/End -> colorNormalStart/End -> 灰色
 *      - #### 3. 夜间模式下的降级策略
 *           - 先按同样的顺序取对应的深色属性，都未配置时走白天模式的降级策略
 *           - 例外: colorDisableEndDark -> colorPressedEndDark -> colorNormalEndDark -> 灰色
 *      - #### 4. 点击时涟漪色降级策略
 *           - colorRippleNormal: colorRippleNormal -> colorNormalStart -> colorNormal -> 灰色
 *           - colorRipplePressed: colorRipplePressed -> colorPressedStart -> colorPressed -> 灰色
 *      - #### 5. 说明
 *           - 渐变的起点和终点颜色都配置时，才会生效渐变
 */
data class BackgroundStyle(
        /**
         * ### 未配置标记值，颜色属性等于此值时视为未配置
         */
        val colorFallback: Int = Int.MAX_VALUE,

        /**
         * ### 正常态填充背景色
         */
        var colorNormal: Int = colorFallback,

        /**
         * ### 深色模式下正常态填充背景色
         */
        var colorNormalDark: Int = colorFallback,

        /**
         * ### 选中态时填充背景色
         */
        var colorPressed: Int = colorNormal,

        /**
         * ### 深色模式下选中态时填充背景色
         */
        var colorPressedDark: Int = colorFallback,

        /**
         * ### 失效态时填充背景色
         */
        var colorDisable: Int = colorFallback,

        /**
         * ### 深色模式下失效态时填充背景色
         */
        var colorDisableDark: Int = colorFallback,

        /**
         * ### 正常态时填充渐变起点背景色，用于线性渐变的起点颜色
         */
        var colorNormalStart: Int = colorFallback,

        /**
         * ### 深色模式下正常态时填充渐变起点背景色，用于线性渐变的起点颜色
         */
        var colorNormalStartDark: Int = colorFallback,

        /**
         * ### 正常态时填充渐变终点背景色，用于线性渐变的终点颜色
         *
         * *Remark:* 此参数必须同时设置colorNormalStart和colorNormalEnd，才会生效渐变
         */
        var colorNormalEnd: Int = colorFallback,

        /**
         * ### 深色模式下正常态时填充渐变终点背景色，用于线性渐变的终点颜色
         *
         * *Remark:* 此参数必须同时设置colorNormalStartDark和colorNormalEndDark，才会生效渐变
         */
        var colorNormalEndDark: Int = colorFallback,

        /**
         * ### 选中态时填充渐变起点背景色，用于线性渐变的起点颜色
         */
        var colorPressedStart: Int = colorFallback,

        /**
         * ### 深色模式下选中态时填充渐变起点背景色，用于线性渐变的起点颜色
         */
        var colorPressedStartDark: Int = colorFallback,

        /**
         * ### 选中态时填充渐变的终结点背景色，用于线性渐变的终点颜色
         *
         * *Remark:* 此参数必须同时设置colorPressedStart和colorPressedEnd，才会生效渐变
         */
        var colorPressedEnd: Int = colorFallback,

        /**
         * ### 深色模式下选中态时填充渐变的终结点背景色，用于线性渐变的终点颜色
         *
         * *Remark:* 此参数必须同时设置colorPressedStartDark和colorPressedEndDark，才会生效渐变
         */
        var colorPressedEndDark: Int = colorFallback,

        /**
         * ### 失效态时填充渐变的起点背景色，用于线性渐变的起点颜色
         */
        var colorDisableStart: Int = colorFallback,

        /**
         * ### 深色模式下失效态时填充渐变的起点背景色，用于线性渐变的起点颜色
         */
        var colorDisableStartDark: Int = colorFallback,

        /**
         * ### 失效态时填充渐变的终点颜色，用于线性渐变的终点颜色
         *
         * *Remark:* 此参数必须同时设置colorDisableStart和colorDisableEnd，才会生效渐变
         */
        var colorDisableEnd: Int = colorFallback,

        /**
         * ### 深色模式下失效态时填充渐变的终点颜色，用于线性渐变的终点颜色
         *
         * *Remark:* 此参数必须同时设置colorDisableStartDark和colorDisableEndDark，才会生效渐变
         */
        var colorDisableEndDark: Int = colorFallback,

        /**
         * ### 渐变角度
         */
        var gradientOrientation: GradientDrawable.Orientation? = GradientDrawable.Orientation.LEFT_RIGHT,

        /**
         * ### 正常状态时波纹颜色
         *
         * @see #colorNormal
         */
        var colorRippleNormal: Int = colorFallback,

        /**
         * ### 深色模式下正常状态时波纹颜色
         *
         * @see #colorNormalDark
         */
        var colorRippleNormalDark: Int = colorFallback,

        /**
         * ### 选中态时波纹颜色
         *
         * @see #colorPressed
         */
        var colorRipplePressed: Int = colorFallback,

        /**
         * ### 深色模式下选中态时波纹颜色
         *
         * @see #colorPressedDark
         */
        var colorRipplePressedDark: Int = colorFallback
) {

    /**
     * #### colorDisableStartDark和colorDisableEndDark都不为初始值时，感知是否设置了渐变
     *
     * @see #colorDisableStartDark
     * @see #colorDisableEndDark
     */
    private fun canApplyDisableGradientDarkMode(): Boolean {
        return colorDisableStartDark != colorFallback && colorDisableEndDark != colorFallback
    }

    /**
     * #### colorDisableStart和colorDisableEnd都不为初始值时，感知是否设置了渐变
     *
     * @see #colorDisableStart
     * @see #colorDisableEnd
     */
    private fun canApplyDisableGradientDefault(): Boolean {
        // A disabled gradient needs both colorDisableStart and colorDisableEnd. Pressed or normal
        // gradient colours do not enable it, even though the colour getters fall back to them.
        return colorDisableStart != colorFallback && colorDisableEnd != colorFallback
    }

    /**
     * #### colorNormalStartDark和colorNormalEndDark都不为初始值时，感知是否设置了渐变
     */
    private fun canApplyNormalGradientDarkMode(): Boolean {
        return colorNormalStartDark != colorFallback && colorNormalEndDark != colorFallback
    }

    /**
     * #### colorNormalStart和colorNormalEnd都不为初始值时，感知是否设置了渐变
     */
    private fun canApplyNormalGradientDefault(): Boolean {
        // Presence is decided by comparing against this instance's colorFallback rather than a
        // fixed constant, so a real colour equal to the sentinel counts as unset. With the default
        // Int.MAX_VALUE (0x7FFFFFFF) that colour cannot be configured. copy(colorFallback = ...)
        // keeps fields that were defaulted to the old sentinel, and they then read as set. Both
        // ends must be set; a start alone never enables the gradient.
        return colorNormalStart != colorFallback && colorNormalEnd != colorFallback
    }

    /**
     * #### colorPressedStartDark和colorPressedEndDark都不为初始值时，感知是否设置了渐变
     *
     * @see #colorPressedStartDark
     * @see #colorPressedEndDark
     */
    private fun canApplyPressedGradientDarkMode(): Boolean {
        return colorPressedStartDark != colorFallback && colorPressedEndDark != colorFallback
    }

    /**
     * #### colorPressedStart和colorPressedEnd都不为初始值时，感知是否设置了渐变
     *
     * @see #colorPressedStart
     * @see #colorPressedEnd
     */
    private fun canApplyPressedGradientDefault(): Boolean {
        return colorPressedStart != colorFallback && colorPressedEnd != colorFallback
    }

    /**
     * #### 获取夜间模式下colorDisableEnd的实际最终值
     *
     * ##### 降级策略：<br/>
     * colorDisableEndDark -> colorPressedEndDark -> colorNormalEndDark -> 灰色
     *
     * @see #colorDisableEnd
     * @see #colorFallback
     */
    private fun getColorDisableEndDarkMode(): Int {
        // 第1级
        if (colorDisableEndDark != colorFallback) return colorDisableEndDark
        // 第2级
        if (colorPressedEndDark != colorFallback) return colorPressedEndDark
        // 第3级
        if (colorNormalEndDark != colorFallback) return colorNormalEndDark
        // 兜底为灰色
        return Color.GRAY
    }

    /**
     * #### 获取colorDisableEnd的实际最终值
     *
     * ##### 降级策略：<br/>
     * colorDisableEnd -> colorPressedEnd -> colorNormalEnd -> 灰色
     *
     * @see #colorDisableEnd
     * @see #colorFallback
     */
    private fun getColorDisableEndDefault(): Int {
        // 第1级
        if (colorDisableEnd != colorFallback) return colorDisableEnd
        // 第2级
        if (colorPressedEnd != colorFallback) return colorPressedEnd
        // 第3级
        return if (colorNormalEnd != colorFallback) {
            colorNormalEnd
        } else {
            // The disabled end falls to gray, while the normal and pressed ends fall to
            // transparent, so an unconfigured disabled gradient end is visible.
            Color.GRAY
        }
    }

    /**
     * #### 获取夜间模式下colorDisableStart的实际最终值
     *
     * ##### 降级策略：<br/>
     * colorDisableStartDark -> colorPressedStartDark -> colorNormalStartDark -> colorDisableStart降级策略中的最终值
     *
     * @see #colorDisableStart
     * @see #colorFallback
     * @see #getColorDisableStartDefault
     */
    private fun getColorDisableStartDarkMode(): Int {
        // 第1级
        if (colorDisableStartDark != colorFallback) return colorDisableStartDark
        // 第2级
        if (colorPressedStartDark != colorFallback) return colorPressedStartDark
        // 第3级
        if (colorNormalStartDark != colorFallback) return colorNormalStartDark
        // 走默认逻辑
        return getColorDisableStartDefault()
    }

    /**
     * ### 获取colorDisableStart的实际最终颜色值
     *
     * #### 降级策略
     * colorDisableStart -> colorPressedStart -> colorNormalStart -> 灰色
     *
     * @see #colorDisableStart
     * @see #colorFallback
     */
    private fun getColorDisableStartDefault(): Int {
        // 第1级
        if (colorDisableStart != colorFallback) return colorDisableStart
        // 第2级
        if (colorPressedStart != colorFallback) return colorPressedStart
        // 第3级
        return if (colorNormalStart != colorFallback) colorNormalStart else Color.GRAY
    }

    /**
     * #### 根据和兜底颜色比较，判断是否设置了正常态colorNormalEndDark
     *
     * @see #colorFallback
     * @see #colorNormalEndDark
     */
    private fun getColorNormalEndDarkMode(): Int {
        // The end colour resolves independently of the start. With colorNormalStartDark set and
        // colorNormalEndDark unset, the dark start is the dark colour but the end is
        // colorNormalEnd, or transparent if that is unset too.
        return if (colorNormalEndDark != colorFallback) colorNormalEndDark else getColorNormalEndDefault()
    }

    /**
     * #### 根据和兜底颜色比较，判断是否设置了正常态colorNormalEnd
     *
     * @see #colorFallback
     * @see #colorNormalEnd
     */
    private fun getColorNormalEndDefault(): Int {
        return if (colorNormalEnd != colorFallback) colorNormalEnd else Color.TRANSPARENT
    }

    /**
     * #### 根据和兜底颜色比较，判断是否设置了正常态colorNormalStartDark
     *
     * @see #colorFallback
     * @see #colorNormalStartDark
     */
    private fun getColorNormalStartDarkMode(): Int {
        // The dark start falls back to colorNormalStart and then to transparent, never to a dark
        // end or pressed field.
        return if (colorNormalStartDark != colorFallback) colorNormalStartDark else getColorNormalStartDefault()
    }

    /**
     * #### 根据和兜底颜色比较，判断是否设置了正常态colorNormalStart
     *
     * @see #colorFallback
     * @see #colorNormalStart
     */
    private fun getColorNormalStartDefault(): Int {
        return if (colorNormalStart != colorFallback) colorNormalStart else Color.TRANSPARENT
    }

    /**
     * #### 获取夜间模式下colorPressedEnd的实际最终值
     *
     * ##### 降级策略<br/>
     * colorPressedEndDark -> colorNormalEndDark -> colorPressedEnd -> colorNormalEnd -> @color/transparent
     *
     * @see #colorPressedEnd
     * @see #colorFallback
     */
    private fun getColorPressedEndDarkMode(): Int {
        // 第1级
        if (colorPressedEndDark != colorFallback) return colorPressedEndDark
        // 第2级
        if (colorNormalEndDark != colorFallback) return colorNormalEndDark
        // 走默认逻辑
        return getColorPressedEndDefault()
    }

    /**
     * #### 获取colorPressedEnd的实际最终值
     *
     * ##### 降级策略<br/>
     * colorPressedEnd -> colorNormalEnd -> 透明 @color/transparent
     *
     * @see #colorPressedEnd
     * @see #colorFallback
     */
    private fun getColorPressedEndDefault(): Int {
        // 第1级
        if (colorPressedEnd != colorFallback) return colorPressedEnd
        // 第2级
        if (colorNormalEnd != colorFallback) return colorNormalEnd
        // 兜底为透明色
        return Color.TRANSPARENT
    }

    /**
     * #### 获取夜间模式下colorPressedStart的实际最终值
     *
     * ##### 降级策略：<br/>
     * colorPressedStartDark -> colorNormalStartDark -> colorPressedStart降级策略中的最终值
     *
     * @see #colorPressedStart
     * @see #colorFallback
     * @see #getColorPressedStartDefault
     */
    private fun getColorPressedStartDarkMode(): Int {
        // 第1级
        if (colorPressedStartDark != colorFallback) return colorPressedStartDark
        // 第2级
        if (colorNormalStartDark != colorFallback) return colorNormalStartDark
        // 走默认逻辑
        return getColorPressedStartDefault()
    }

    /**
     * ### 获取colorPressedStart的实际最终颜色值
     *
     * #### 降级策略
     * colorPressedStart -> colorNormalStart -> 透明
     *
     * @see #colorPressedStart
     * @see #colorFallback
     */
    private fun getColorPressedStartDefault(): Int {
        // 第1级
        if (colorPressedStart != colorFallback) return colorPressedStart
        // 第2级
        if (colorNormalStart != colorFallback) return colorNormalStart
        // 最终无法获取有效的颜色值，则兜底为透明色
        return Color.TRANSPARENT
    }

    /**
     * ### 获取夜间模式下正常态时波纹颜色rippleNormalDark的实际值
     *
     * #### 降级策略
     * colorRippleNormalDark -> colorNormalStartDark -> colorNormalDark -> colorRippleNormal降级策略中的最终值
     *
     * @see #colorRippleNormalDark
     * @see #colorFallback
     * @see #getColorRippleNormalDefault
     */
    private fun getColorRippleNormalDarkMode(): Int {
        // 第1级
        if (colorRippleNormalDark != colorFallback) return colorRippleNormalDark
        // 第2级
        if (colorNormalStartDark != colorFallback) return colorNormalStartDark
        // 第3级
        if (colorNormalDark != colorFallback) return colorNormalDark
        // 走默认逻辑
        return getColorRippleNormalDefault()
    }

    /**
     * ### 获取正常态时波纹颜色rippleNormal的实际值
     *
     * #### 降级策略
     * colorRippleNormal -> colorNormalStart -> colorNormal -> 灰色 #888888
     *
     * @see #colorRippleNormal
     * @see #colorFallback
     */
    private fun getColorRippleNormalDefault(): Int {
        // 第1级
        if (colorRippleNormal != colorFallback) return colorRippleNormal
        // 第2级
        if (colorNormalStart != colorFallback) return colorNormalStart
        // 第3级
        if (colorNormal != colorFallback) return colorNormal
        // 兜底为灰色 #888888
        return Color.GRAY
    }

    /**
     * #### 获取夜间模式下选中态时波纹颜色ripplePressedDark的实际值
     *
     * ##### 降级策略：<br/>
     * ripplePressedDark -> colorPressedStartDark -> colorPressedDark -> ripplePressed的降级最终值
     *
     * @see #colorRipplePressedDark
     * @see #colorFallback
     * @see #getColorRipplePressedDefault
     */
    private fun getColorRipplePressedDarkMode(): Int {
        // 第1级
        if (colorRipplePressedDark != colorFallback) return colorRipplePressedDark
        // 第2级
        if (colorPressedStartDark != colorFallback) return colorPressedStartDark
        // 第3级
        if (colorPressedDark != colorFallback) return colorPressedDark
        // 走默认逻辑
        return getColorRipplePressedDefault()
    }

    /**
     * ### 获取选中态时波纹颜色ripplePressed的实际值
     *
     * #### 降级策略
     * colorRipplePressed -> colorPressedStart -> colorPressed -> 灰色 #888888
     *
     * @see #colorRipplePressed
     * @see #colorFallback
     */
    private fun getColorRipplePressedDefault(): Int {
        // 第1级
        if (colorRipplePressed != colorFallback) return colorRipplePressed
        // 第2级
        if (colorPressedStart != colorFallback) return colorPressedStart
        // 第3级
        if (colorPressed != colorFallback) return colorPressed
        // 兜底为灰色
        return Color.GRAY
    }

    /**
     * #### 根据当前模式和兜底颜色比较，获取实际最终值 colorDisableDark
     *
     * ##### 降级策略<br/>
     * colorDisableDark -> colorPressedDark -> colorNormalDark -> getDisableColorDefault的降级策略最终颜色值
     *
     * @see #colorDisableDark
     * @see #getDisableColorDefault
     */
    private fun getDisableColorDarkMode(): Int {
        // 第1级
        if (colorDisableDark != colorFallback) return colorDisableDark
        // 第2级
        if (colorPressedDark != colorFallback) return colorPressedDark
        // 第3级
        if (colorNormalDark != colorFallback) return colorNormalDark
        // 走colorDisable的降级策略
        return getDisableColorDefault()
    }

    /**
     * #### 获取失效态的背景色
     *
     * ##### 降级策略<br/>
     * colorDisable -> colorPressed -> colorNormal -> 灰色
     *
     * @see #colorFallback
     * @see #colorDisable
     */
    private fun getDisableColorDefault(): Int {
        // 第1级
        if (colorDisable != colorFallback) return colorDisable
        // 第2级
        if (colorPressed != colorFallback) return colorPressed
        // 第3级
        if (colorNormal != colorFallback) return colorNormal
        // 走降级策略 最后一步 兜底为灰色
        return Color.GRAY
    }

    /**
     * #### 根据和兜底颜色比较，判断是否设置正常态的夜间模式下真实值 colorNormalDark
     *
     * @see #colorFallback
     * @see #colorNormalDark
     */
    private fun getNormalColorDarkMode(): Int {
        // An unset colorNormalDark falls back to the full day resolution, so with only colorNormal
        // set, dark mode shows colorNormal.
        return if (colorNormalDark != colorFallback) colorNormalDark else getNormalColorDefault()
    }

    /**
     * #### 根据和兜底颜色比较，判断是否设置正常态的真实值 colorNormal
     *
     * @see #colorFallback
     * @see #colorNormal
     */
    private fun getNormalColorDefault(): Int {
        // Normal and pressed chains end in Color.TRANSPARENT, whereas the disable and ripple
        // chains end in Color.GRAY. A style with no colours set draws nothing in the normal state
        // but gray when disabled.
        return if (colorNormal != colorFallback) colorNormal else Color.TRANSPARENT
    }

    /**
     * #### 根据当前模式和兜底颜色比较，获取实际最终值 colorPressedDark
     *
     * ##### 降级策略<br/>
     * colorPressedDark -> colorNormalDark -> 与colorPressed降级逻辑一致
     *
     * @see #colorPressedDark
     * @see #colorFallback
     */
    private fun getPressedColorDarkMode(): Int {
        // 第1级
        if (colorPressedDark != colorFallback) return colorPressedDark
        // 第2级
        if (colorNormalDark != colorFallback) return colorNormalDark
        // 走colorPressed的降级策略
        return getPressedColorDefault()
    }

    /**
     * #### 获取选中态的背景色
     *
     * ##### 降级策略<br/>
     * colorPressed -> colorNormal -> 透明 @color/transparent
     *
     * @see #colorPressed
     * @see #colorFallback
     */
    private fun getPressedColorDefault(): Int {
        // 第1级
        if (colorPressed != colorFallback) return colorPressed
        // 第2级
        return if (colorNormal != colorFallback) colorNormal else Color.TRANSPARENT
    }

    /**
     * #### 解析gradientOrientation
     */
    fun applyGradientOrientation(gradientOrientation: Int) {
        // Codes 0..7 map to these eight orientations in this order. Any other value, negatives
        // included, gives LEFT_RIGHT, the same as the constructor default. This never assigns
        // null, so it replaces a null orientation set earlier.
        this.gradientOrientation = when (gradientOrientation) {
            0 -> {
                GradientDrawable.Orientation.LEFT_RIGHT
            }
            1 -> {
                GradientDrawable.Orientation.RIGHT_LEFT
            }
            2 -> {
                GradientDrawable.Orientation.TOP_BOTTOM
            }
            3 -> {
                GradientDrawable.Orientation.BOTTOM_TOP
            }
            4 -> {
                GradientDrawable.Orientation.TR_BL
            }
            5 -> {
                GradientDrawable.Orientation.BL_TR
            }
            6 -> {
                GradientDrawable.Orientation.BR_TL
            }
            7 -> {
                GradientDrawable.Orientation.TL_BR
            }
            else -> {
                GradientDrawable.Orientation.LEFT_RIGHT
            }
        }
    }

    /**
     * #### 感知是否设置了禁用渐变
     */
    fun canApplyDisableGradient(isDark: Boolean = false): Boolean {
        // As with the normal gradient, the dark check does not consider the day pair, so a
        // day-only disabled gradient reports false when isDark is true.
        return if (isDark) canApplyDisableGradientDarkMode() else canApplyDisableGradientDefault()
    }

    /**
     * #### 感知是否设置了正常渐变
     */
    fun canApplyNormalGradient(isDark: Boolean = false): Boolean {
        // The dark check looks only at the dark pair and never falls back to
        // colorNormalStart/colorNormalEnd. A style that sets only the day gradient therefore
        // reports false here when isDark is true, even though getColorNormalStartFallback(true)
        // still resolves to the day start colour.
        return if (isDark) canApplyNormalGradientDarkMode() else canApplyNormalGradientDefault()
    }

    /**
     * #### 感知是否设置了选中渐变
     */
    fun canApplyPressedGradient(isDark: Boolean = false): Boolean {
        // The dark check ignores colorPressedStart/colorPressedEnd, so a day-only pressed gradient
        // reports false when isDark is true.
        return if (isDark) canApplyPressedGradientDarkMode() else canApplyPressedGradientDefault()
    }

    /**
     * #### 获取colorDisableEnd经降级策略后的实际值
     */
    fun getColorDisableEndFallback(isDark: Boolean = false): Int {
        // In dark mode the end colour checks only the dark end fields and then drops to gray. It
        // never reaches colorDisableEnd or the other day end fields, unlike
        // getColorDisableStartFallback, which ends in the day chain. With only colorDisableStart
        // and colorDisableEnd set, isDark = true yields colorDisableStart as the start but
        // Color.GRAY as the end.
        return if (isDark) getColorDisableEndDarkMode() else getColorDisableEndDefault()
    }

    /**
     * #### 获取colorDisableStart经降级策略后的实际值
     */
    fun getColorDisableStartFallback(isDark: Boolean = false): Int {
        // The dark start ends in the day disabled chain, so its final fallback is still
        // Color.GRAY.
        return if (isDark) getColorDisableStartDarkMode() else getColorDisableStartDefault()
    }

    /**
     * #### 获取colorNormalEnd经降级策略后的实际值
     */
    fun getColorNormalEndFallback(isDark: Boolean = false): Int {
        return if (isDark) getColorNormalEndDarkMode() else getColorNormalEndDefault()
    }

    /**
     * #### 获取正常态colorNormalStart经降级策略后的实际值
     */
    fun getColorNormalStartFallback(isDark: Boolean = false): Int {
        return if (isDark) getColorNormalStartDarkMode() else getColorNormalStartDefault()
    }

    /**
     * #### 获取colorPressedEnd经降级策略后的实际值
     */
    fun getColorPressedEndFallback(isDark: Boolean = false): Int {
        // The dark pressed end tries colorPressedEndDark, then colorNormalEndDark, and only then
        // the day chain, so a dark normal end wins over a day pressed end.
        return if (isDark) getColorPressedEndDarkMode() else getColorPressedEndDefault()
    }

    /**
     * #### 获取选中态colorPressedStart经降级策略后的实际值
     */
    fun getColorPressedStartFallback(isDark: Boolean = false): Int {
        // With only colorPressedStart and colorNormalStartDark set, isDark = true returns
        // colorNormalStartDark, because both dark fields are tried before the day chain.
        return if (isDark) getColorPressedStartDarkMode() else getColorPressedStartDefault()
    }

    /**
     * ### 获取当前模式下正常状态时波纹颜色rippleNormal的实际值
     *
     * #### 兜底逻辑
     * 如果没有设置过rippleNormal值，那么会有降级方案
     */
    fun getColorRippleNormalFallback(isDark: Boolean = false): Int {
        // The ripple prefers colorNormalStart over colorNormal even when colorNormalEnd is unset
        // and no gradient is drawn. For example, with colorNormalStart = red, colorNormal = blue
        // and no end, canApplyNormalGradient() is false but the ripple is red. In dark mode all
        // three dark fields are tried before any day field.
        return if (isDark) getColorRippleNormalDarkMode() else getColorRippleNormalDefault()
    }

    /**
     * #### 获取当前模式下选中态波纹颜色colorRipplePressed的实际值
     */
    fun getColorRipplePressedFallback(isDark: Boolean = false): Int {
        // Like the normal ripple, colorPressedStart wins over colorPressed without needing a
        // pressed end. The chain ends in Color.GRAY, not in the transparent end of
        // getPressedColorFallback.
        return if (isDark) getColorRipplePressedDarkMode() else getColorRipplePressedDefault()
    }

    /**
     * #### 根据当前模式和兜底颜色比较，获取真实值 colorDisable
     */
    fun getDisableColorFallback(isDark: Boolean = false): Int {
        // The dark chain tries colorDisableDark, colorPressedDark and colorNormalDark, then
        // restarts with the whole day chain. With only colorDisable and colorNormalDark set,
        // isDark = true returns colorNormalDark, not colorDisable.
        return if (isDark) getDisableColorDarkMode() else getDisableColorDefault()
    }

    /**
     * #### 根据当前模式和兜底颜色比较，获取真实值 colorNormal
     */
    fun getNormalColorFallback(isDark: Boolean = false): Int {
        return if (isDark) getNormalColorDarkMode() else getNormalColorDefault()
    }

    /**
     * #### 根据当前模式和兜底颜色比较，获取真实值 colorPressed
     */
    fun getPressedColorFallback(isDark: Boolean = false): Int {
        // The dark chain is colorPressedDark then colorNormalDark, and after that the day chain,
        // which ends in transparent rather than gray.
        return if (isDark) getPressedColorDarkMode() else getPressedColorDefault()
    }

}
