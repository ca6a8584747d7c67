/*
 * A TextView that cuts its own text to fit maxLines and appends a configurable postfix in place of
 * built-in ellipsizing. After each measure, it checks whether the text is new and the layout runs
 * past maxLines. If so, it shortens the last allowed line until that line's kept text plus the
 * postfix fits, sets the result and measures again. originalText holds the result, so the second
 * pass leaves it alone.
 */
package com.lorvodex.widgets

import android.content.Context
import android.text.Layout
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

class EllipsisTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : AppCompatTextView(context, attrs, defStyleAttr) {

    private var originalText: String = ""
    private var postfix: String = "..."

    init {
        // TextView inner ellipse is disabled, to use our own.
        this.setEllipsize(null)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // Text equal to the stored result has already been handled.
        if (originalText != this.text.toString()) {
            val layout = this.getLayout()
            if (layout == null) {
                return
            }

            val maxLines = this.getMaxLines()
            if (maxLines <= 0 || layout.lineCount <= maxLines) {
                return
            }

            if (postfix.isBlank()) {
                return
            }

            originalText = this.text.toString()

            val lineEnd = layout.getLineEnd(maxLines - 1)
            val lineStart = layout.getLineStart(maxLines - 1)

            val desiredWidth = Layout.getDesiredWidth(postfix, 0, postfix.length, paint)
            val availableWidth = measuredWidth - getCompoundPaddingLeft() - getCompoundPaddingRight()
            // Starting above availableWidth makes the loop run at least once while the line has
            // characters.
            var neededWidth = availableWidth + desiredWidth
            var index = lineEnd
            // With availableWidth 300 and a postfix 20 wide, characters are dropped from the end
            // of the last line until the kept part is at most 280 wide, or the line start is
            // reached.
            while (neededWidth > availableWidth && index > lineStart) {
                neededWidth = desiredWidth + Layout.getDesiredWidth(originalText, lineStart, --index, paint)
            }

            // 确保没有将surrogate pare中的high surrogate pare截断了
            if (index > 0 && Character.isHighSurrogate(originalText[index - 1])) {
                index--
            }

            // When index reaches 0, the text stays unchanged.
            if (index > 0) {
                setText(originalText.substring(0, index) + postfix)
                originalText = text.toString()
                // 笔记 原来 measure 能够 从 onMesure 方法中调用
                measure(widthMeasureSpec, heightMeasureSpec)
            }
        }
    }

    /**
     * Set the default ellipse "...",which is showed after showed text.
     */
    fun setPostFix(postFix: String) {
        // Takes effect on the next truncation. A blank postfix turns truncation off.
        this.postfix = postFix
    }
}
