/*
 * Builds a tappable chip as a FrameLayout that stacks a stretched bubble image, an extra dot image
 * in the cloud style, and a single-line text label. The style picks the chip's fixed height and
 * its drawables. The body image is taller than the chip and shifted up and sideways by a small
 * overflow, so its edges spill past the chip bounds; clipping is turned off to allow this. The
 * chip's width follows the label: onMeasure measures the text first and forces the chip to that
 * width, unless the parent imposes an exact width.
 */
package com.soltarex.somo.feature.chat.chatentry.ui

import android.content.Context
import android.util.TypedValue
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.bubble.BubbleStyle
import com.soltarex.somo.basework.common.font.SomoFont
import com.soltarex.somo.basework.common.font.getFont
import com.soltarex.somo.feature.chat.R

class PeldeZaChipView(
    context: Context,
    style: BubbleStyle,
    defaultText: String
) : FrameLayout(context) {
    /**
     * Constructor for callers that pass only a context: pill style with empty text.
     */
    constructor(context: Context) : this(context, BubbleStyle.PILL, "")
    private val density = context.resources.displayMetrics.density
    private val textView: TextView

    init {
        // Clipping is off so the body's negative margins and the cloud dot below the body can draw
        // outside the chip's bounds.
        clipChildren = false
        clipToPadding = false

        // Fixed heights are 34dp for pill and 49dp for cloud; at density 2.0 that gives 68px and
        // 98px.
        val totalHeight = when (style) {
            BubbleStyle.PILL -> dpToPx(34f)
            BubbleStyle.CLOUD -> dpToPx(49f)
        }
        layoutParams = LayoutParams(LayoutParams.WRAP_CONTENT, totalHeight)

        val bodyView = ImageView(context).apply {
            setImageResource(
                when (style) {
                    BubbleStyle.PILL -> R.drawable.chat_entry_quick_query_pill
                    BubbleStyle.CLOUD -> R.drawable.chat_entry_quick_query_cloud_body
                }
            )
            scaleType = ImageView.ScaleType.FIT_XY
        }
        // The body spills 3.2dp above and to each side. The pill body, 40.4dp tall and shifted up
        // 3.2dp, ends 37.2dp down, which is 3.2dp below the 34dp chip. The cloud body ends at
        // 42.2dp, inside the 49dp chip.
        val imageOverflow = dpToPx(3.2f)
        val bodyHeight = when (style) {
            BubbleStyle.PILL -> dpToPx(40.4f)
            BubbleStyle.CLOUD -> dpToPx(45.4f)
        }
        addView(
            bodyView,
            LayoutParams(LayoutParams.MATCH_PARENT, bodyHeight).apply {
                topMargin = -imageOverflow
                leftMargin = -imageOverflow
                rightMargin = -imageOverflow
                gravity = Gravity.TOP or Gravity.START
            }
        )

        // The cloud dot's 14.4dp box starts 37.8dp down and ends at 52.2dp, past the 49dp chip
        // height, so it shows only because clipping is off.
        if (style == BubbleStyle.CLOUD) {
            val bubbleDot = ImageView(context).apply {
                setImageResource(R.drawable.chat_entry_quick_query_cloud_dot)
                scaleType = ImageView.ScaleType.FIT_CENTER
            }
            addView(
                bubbleDot,
                LayoutParams(dpToPx(14.4f), dpToPx(14.4f)).apply {
                    leftMargin = dpToPx(6.8f)
                    topMargin = dpToPx(37.8f)
                    gravity = Gravity.TOP or Gravity.START
                }
            )
        }

        textView = TextView(context).apply {
            setTextColor(ContextCompat.getColor(context, R.color.chat_entry_quick_query_text))
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f)
            typeface = getFont(context, SomoFont.PING_FANG_SC_REGULAR)
            gravity = Gravity.TOP or Gravity.START
            // The chip copies the label's measured width, so this 12dp side padding becomes the
            // gap between the text and the bubble edges.
            setPadding(dpToPx(12f), dpToPx(8f), dpToPx(12f), 0)
            maxLines = 1
            includeFontPadding = false
            // Together with maxLines 1, this cap of 260dp also caps the chip's width in the
            // non-exact measuring path.
            maxWidth = dpToPx(260f)
        }
        addView(
            textView,
            LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT).apply {
                gravity = Gravity.TOP or Gravity.START
            }
        )

        setText(defaultText)
        isClickable = true
        isFocusable = true
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // An exact width from the parent is kept as given; any other mode lets the label decide
        // the width.
        if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.EXACTLY) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
            return
        }
        // Size the chip to the width of its text.
        measureChildWithMargins(textView, widthMeasureSpec, 0, heightMeasureSpec, 0)
        // Re-measures every child with the label's width as an exact spec, so the MATCH_PARENT
        // body stretches to match, e.g. a 140px label gives a 140px chip.
        super.onMeasure(
            MeasureSpec.makeMeasureSpec(textView.measuredWidth, MeasureSpec.EXACTLY),
            heightMeasureSpec
        )
    }

    fun setText(value: String) {
        textView.text = value
    }

    /**
     * Rounds to the nearest pixel by adding 0.5 before truncating, e.g. 14.4dp at density 2.75 is
     * 39.6, which becomes 40px.
     */
    internal fun dpToPx(dp: Float): Int = (dp * density + 0.5f).toInt()
}
