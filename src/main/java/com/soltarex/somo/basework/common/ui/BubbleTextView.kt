/*
 * Pads a text view so its glyphs look vertically centred. A measured ink offset plus a fixed share
 * of the text size becomes extra bottom or top padding. This padding is computed once in init and
 * recomputed from the padding snapshot whenever a text-size or typeface setter runs. The snapshot
 * fields and the initialized flag are set before the init block, and setters called while the
 * superclass constructor runs are skipped because the flag is still false then. Separately,
 * onMeasure narrows wrapped multi-line text to its longest line when the width is not fixed.
 */
package com.soltarex.somo.basework.common.ui

import android.content.Context
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.Typeface
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import kotlin.math.ceil
import kotlin.math.roundToInt

/**
 * 气泡文本：按中文墨水中心与字体 metrics 的偏差补偿上下 padding，使文字在视觉上居中。
 * 程序化改字号或字体后会重新触发 [applyOpticalPaddingCompensation]。示例：
 * `(textView as BubbleTextView).setTextSize(TypedValue.COMPLEX_UNIT_PX, px)`。
 *
 * **多行测宽：** 宽度非 EXACTLY 且多行时，按最长行收紧测量宽度。
 *
 * **性能：** 仅字号或 Typeface 发生变化时才触发 [applyOpticalPaddingCompensation]（内部的 paint measurement）。
 */
class BubbleTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.textViewStyle
) : AppCompatTextView(context, attrs, defStyleAttr) {

    // 原始 paddingTop/paddingBottom 快照，供 recompensateOpticalPadding() 重置用。
    private val originalPaddingTop: Int = paddingTop
    /**
     * Both snapshots are taken during construction, before any compensation is added, so every
     * recompute starts from the layout's own padding instead of stacking deltas.
     */
    private val originalPaddingBottom: Int = paddingBottom

    // 初始化完成标记，防止 init 期间覆写触发 recompensate 读到未初始化字段
    private var initialized: Boolean = false

    init {
        applyOpticalPaddingCompensation()
        // 初始化完成标记：此后 setTextSize/setTypeface 的覆写
        // 才会触发 recompensateOpticalPadding()。在此之前字段尚未初始化完成
        // （如 originalPaddingTop/Bottom），过早调用覆写会读到默认值 0。
        initialized = true
    }

    /**
     * 光学对齐补偿：
     * [delta] 正值加到 paddingBottom；负值取反加到 paddingTop；0 跳过。
     *
     * 排除 textSize <= 0，防止异常。
     */
    private fun applyOpticalPaddingCompensation() {
        if (textSize <= 0f) return
        val delta = opticalPaddingDelta(paint)
        if (delta >= 1) {
            setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom + delta)
        } else if (delta <= -1) {
            setPadding(paddingLeft, paddingTop + (-delta), paddingRight, paddingBottom)
        }
    }

    /**
     * 只有已初始化（init 块执行完毕）才重置 padding 并重新应用补偿。
     * init 期间的覆写（如父类初始化中调用）跳过，避免读到未赋值的 paddingTop/Bottom。
     */
    private fun recompensateIfInitialized() {
        if (!initialized) return
        // Restoring the snapshot first keeps repeated setter calls from accumulating; without it,
        // two setTextSize calls would add the delta twice.
        setPadding(paddingLeft, originalPaddingTop, paddingRight, originalPaddingBottom)
        applyOpticalPaddingCompensation()
    }

    // 测宽补丁：多行且宽度非 EXACTLY 时，按最长行宽收紧测量宽度
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val widthMode = MeasureSpec.getMode(widthMeasureSpec)
        // An exact width comes from the parent, so it is kept as measured.
        if (widthMode == MeasureSpec.EXACTLY) return
        
        val currentLayout = layout ?: return
        val lineCount = currentLayout.lineCount
        if (lineCount <= 1) return
        
        var maxLineWidth = 0f
        for (i in 0 until lineCount) {
            val lineWidth = currentLayout.getLineWidth(i)
            if (lineWidth > maxLineWidth) {
                maxLineWidth = lineWidth
            }
        }
        
        // Example: lines of 120.3px and 80px with 16px compound padding on each side give 121 + 32
        // = 153. If the first pass measured 200, the view is measured again at exactly 153.
        val contentWidth = ceil(maxLineWidth).toInt()
        val totalWidth = contentWidth + compoundPaddingLeft + compoundPaddingRight
        val finalWidth = maxOf(totalWidth, suggestedMinimumWidth, minWidth)
        
        // The width only shrinks: a result at or above the first pass width, or under one pixel,
        // keeps the first pass measurement.
        if (finalWidth < 1 || finalWidth >= measuredWidth) return
        
        val newWidthSpec = MeasureSpec.makeMeasureSpec(finalWidth, MeasureSpec.EXACTLY)
        // This second pass makes the measured height correspond to the tightened width.
        super.onMeasure(newWidthSpec, heightMeasureSpec)
    }

    // ===== 覆写字号/字体 setter，触发 padding 补偿重算 =====
    // 所有 setter 都走 recompensateIfInitialized()：先恢复原始 padding，再重算补偿。
    fun recompensateOpticalPadding() { recompensateIfInitialized() }

    override fun setTextSize(size: Float) {
        super.setTextSize(size)
        recompensateIfInitialized()
    }

    override fun setTypeface(tf: Typeface?) {
        super.setTypeface(tf)
        recompensateIfInitialized()
    }

    override fun setTextSize(unit: Int, size: Float) {
        super.setTextSize(unit, size)
        recompensateIfInitialized()
    }

    override fun setTypeface(tf: Typeface?, style: Int) {
        super.setTypeface(tf, style)
        recompensateIfInitialized()
    }


    companion object {
        // 相对 textSize 的视觉修正比例
        private const val VISUAL_BIAS_RATIO = 0.16f
        private const val INK_SAMPLE = "你好"

        /**
         * 光学对齐补偿量（px）：
         * **2f × (中文墨水中心 − metrics 半高)** 的墨水偏差 + **VISUAL_BIAS_RATIO × textSize**，四舍五入取整。
         * 公开复用，避免与内部补偿口径漂移。
         */
         fun opticalPaddingDelta(paint: Paint): Int {
            // Example: size 40, ascent -37, descent 10, ink top -33 and ink bottom 3 give centres
            // -15 and -13.5, so 2 × -1.5 + 6.4 = 3.4, which rounds to 3px of extra bottom padding.
            val textSize = paint.textSize
            if (textSize <= 0f) return 0
            val ink = Rect()
            paint.getTextBounds(INK_SAMPLE, 0, INK_SAMPLE.length, ink)
            val metrics = paint.fontMetricsInt
            val ascent = metrics.ascent
            val descent = metrics.descent
            val lineHeight = (descent - ascent).toFloat()
            val inkCenter = (ink.top + ink.bottom) / 2f
            val metricsCenter = ascent + lineHeight / 2f
            return (2f * (inkCenter - metricsCenter) + VISUAL_BIAS_RATIO * textSize).roundToInt()
        }
    }
}
