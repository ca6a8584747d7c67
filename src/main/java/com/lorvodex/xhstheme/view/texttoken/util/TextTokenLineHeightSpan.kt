/*
 * Forces each line the span covers to a fixed pixel height by adjusting the font metrics above and
 * below the glyphs.
 */
package com.lorvodex.xhstheme.view.texttoken.util

import android.graphics.Paint
import android.text.style.LineHeightSpan

class TextTokenLineHeightSpan(private val lineHeight: Int) : LineHeightSpan {
    override fun chooseHeight(
        text: CharSequence,
        start: Int,
        end: Int,
        spanTop: Int,
        lineTop: Int,
        fm: Paint.FontMetricsInt?
    ) {
        fm?.apply {
            // 将行高差值平分到上下两侧，奇数余量加在底部
            val spacingVal = this@TextTokenLineHeightSpan.lineHeight - (descent - ascent)
            top -= spacingVal / 2
            bottom += spacingVal - spacingVal / 2
            ascent -= spacingVal / 2
            descent += spacingVal - spacingVal / 2
        }
    }
}
