/*
 * Builds a rounded card for the mindfulness timeline from child views stacked in a FrameLayout: a
 * gradient scrim, a full-bleed cover image, a brand label, a single-line auto-sized wish text, a
 * small decor image and a selection badge on top. The init block creates every child and places it
 * at fixed dp offsets. The fields are public and most children start GONE or INVISIBLE, so whoever
 * binds the cell sets their content and visibility, while updateSelection drives the badge.
 * Corners are clipped twice: once through the background outline, and once in draw through a
 * cached rounded-rect path that onSizeChanged marks stale. onMeasure forces a 168:224
 * width-to-height ratio unless the parent fixes the height.
 */
package com.soltarex.somo.feature.history.mindfulness.views

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Path
import android.graphics.RectF
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.PaintDrawable
import android.graphics.drawable.shapes.RectShape
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewOutlineProvider
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.core.widget.TextViewCompat

import app.mindfulness3.GradientShaderFactory
import com.soltarex.somo.basework.common.R
import com.soltarex.somo.basework.common.font.SomoFont
import com.soltarex.somo.basework.common.font.getFont
import com.soltarex.somo.feature.history.R as HistoryR


class MindfulnessTimelineCellView @JvmOverloads constructor(
    context: Context,
) : FrameLayout(context) {

    val scrimView = View(context)
    val coverImage = ImageView(context)
    val brandText = TextView(context)
    val wishText = TextView(context)
    val decorImage = ImageView(context)
    val selectionIcon = ImageView(context)
    /**
     * This shape is reused across frames and rebuilt in draw only while clipDirty is true.
     * clipDirty starts true so the first sized draw builds it, and onSizeChanged sets it again.
     */
    val clipPath = Path()
    val clipRect = RectF()
    var clipDirty = true
    /** The card itself: the cell draws its own rounded card, so impressions measure this view. */
    val cardView: View get() = this

    /**
     * Read on every access, so each dp value follows the current display metrics. For example, the
     * 24dp corner becomes 72px at density 3.
     */
    private val densityPx: Float
        get() = resources.displayMetrics.density

    init {
        // With the BACKGROUND outline provider set below, this clips children such as the cover
        // image to the background's 24dp rounded rectangle.
        clipToOutline = true
        clipChildren = true
        
        // Background
        background = GradientDrawable().apply {
            shape = GradientDrawable.RECTANGLE
            cornerRadius = densityPx * 24f
            setColor(ContextCompat.getColor(context, HistoryR.color.mindfulness_cell_bg))
        }
        outlineProvider = ViewOutlineProvider.BACKGROUND

        // Scrim
        scrimView.background = PaintDrawable().apply {
            shape = RectShape()
            setCornerRadius(densityPx * 24f)
            setShaderFactory(GradientShaderFactory())
        }
        scrimView.visibility = View.INVISIBLE

        // Cover
        coverImage.scaleType = ImageView.ScaleType.CENTER_CROP
        // With adjustViewBounds off, the image stays at its MATCH_PARENT size, and CENTER_CROP
        // fills that size by cropping any overflow.
        coverImage.adjustViewBounds = false

        // Brand
        brandText.apply {
            text = "宇宙来信"
            textSize = 10f
            setTextColor(Color.argb(153, 255, 255, 255))
            typeface = Typeface.create("sans-serif-medium", Typeface.NORMAL)
            gravity = Gravity.CENTER
            includeFontPadding = false
            visibility = View.GONE
        }

        // Wish Text
        wishText.apply {
            setTextColor(Color.WHITE)
            typeface = getFont(context, SomoFont.PING_FANG_SC_MEDIUM)
            gravity = Gravity.CENTER
            maxLines = 1
            // maxLines 1 with no ellipsis relies on the uniform auto-size below. The text shrinks
            // by the step dimen, from the max size down to the min size, until it fits on one line
            // inside the 12dp side margins.
            ellipsize = null
            breakStrategy = android.text.Layout.BREAK_STRATEGY_SIMPLE
            hyphenationFrequency = android.text.Layout.HYPHENATION_FREQUENCY_NONE
            includeFontPadding = false
            TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(
                this,
                resources.getDimensionPixelSize(R.dimen.mindfulness_card_wish_text_min_size),
                resources.getDimensionPixelSize(R.dimen.mindfulness_card_wish_text_max_size),
                resources.getDimensionPixelSize(R.dimen.mindfulness_card_wish_text_size_step),
                TypedValue.COMPLEX_UNIT_PX
            )
            visibility = View.GONE
        }

        // Decor
        decorImage.scaleType = ImageView.ScaleType.FIT_CENTER
        decorImage.adjustViewBounds = false
        decorImage.visibility = View.INVISIBLE
        
        selectionIcon.scaleType = ImageView.ScaleType.FIT_CENTER
        selectionIcon.visibility = View.GONE

        // The order of addView sets the drawing order. The scrim sits beneath the cover, then come
        // the texts and the decor, and the selection badge is drawn last, on top.
        addView(scrimView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        addView(coverImage, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        
        addView(
            brandText,
            LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT).apply {
                gravity = Gravity.TOP or Gravity.CENTER_HORIZONTAL
                // Margins are rounded to whole pixels. At density 2 this one is 180px.
                topMargin = Math.round(densityPx * 90f)
            },
        )
        addView(
            wishText,
            LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT).apply {
                gravity = Gravity.TOP
                topMargin = Math.round(densityPx * 105f)
                leftMargin = Math.round(densityPx * 12f)
                rightMargin = Math.round(densityPx * 12f)
            },
        )
        addView(
            decorImage,
            LayoutParams(Math.round(densityPx * 24f), Math.round(densityPx * 16f)).apply {
                gravity = Gravity.TOP or Gravity.CENTER_HORIZONTAL
                topMargin = Math.round(densityPx * 38f)
            },
        )
        addView(
            selectionIcon,
            LayoutParams(
                resources.getDimensionPixelSize(R.dimen.history_card_selection_size),
                resources.getDimensionPixelSize(R.dimen.history_card_selection_size),
            ).apply {
                gravity = Gravity.TOP or Gravity.START
                topMargin = resources.getDimensionPixelSize(R.dimen.history_card_selection_top_inset)
                marginStart = resources.getDimensionPixelSize(R.dimen.history_card_selection_start_inset)
            },
        )

        // Makes the whole card take taps and focus, not just a child view.
        isClickable = true
        isFocusable = true
    }

    /**
     * When showSelection is false, the drawable and description are cleared and the badge is
     * removed from layout with GONE. Otherwise the badge is shown with the checked or unchecked
     * drawable and a matching accessibility description.
     */
    fun updateSelection(showSelection: Boolean, selected: Boolean) {
        if (!showSelection) {
            selectionIcon.setImageDrawable(null)
            selectionIcon.visibility = View.GONE
            selectionIcon.contentDescription = null
            return
        }

        selectionIcon.visibility = View.VISIBLE
        selectionIcon.setImageResource(
            if (selected) R.drawable.history_card_selection_checked
            else R.drawable.history_card_selection_unchecked,
        )
        selectionIcon.contentDescription = context.getString(
            if (selected) HistoryR.string.history_cell_selected_desc
            else HistoryR.string.history_cell_unselected_desc,
        )
    }

    override fun draw(canvas: Canvas) {
        // With no size there is no rect to clip to, so the view draws unclipped and the path stays
        // dirty until a real size arrives.
        if (width <= 0 || height <= 0) {
            super.draw(canvas)
            return
        }

        if (clipDirty) {
            val cornerRadius = densityPx * 24f
            clipRect.set(0f, 0f, width.toFloat(), height.toFloat())
            clipPath.rewind()
            clipPath.addRoundRect(clipRect, cornerRadius, cornerRadius, Path.Direction.CW)
            clipDirty = false
        }

        // Saving and restoring keeps the clip from leaking into whatever the parent draws after
        // this view.
        val saveCount = canvas.save()
        canvas.clipPath(clipPath)
        super.draw(canvas)
        canvas.restoreToCount(saveCount)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // A parent-imposed exact height is honoured as given, and the ratio rule is skipped.
        if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
            return
        }

        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // If the width still measures zero, the first pass is kept, since a ratio of zero gives
        // nothing useful.
        val targetWidth = measuredWidth.takeIf { it > 0 } ?: return

        // The height follows the width at 224/168. For example, width 336 gives round(336 × 224 /
        // 168) = 448.
        val targetHeight = Math.round(targetWidth * 224f / 168f)
        val exactHeightSpec = MeasureSpec.makeMeasureSpec(targetHeight, MeasureSpec.EXACTLY)
        // A second pass is needed so the children are measured against the final exact height.
        super.onMeasure(widthMeasureSpec, exactHeightSpec)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // Forces draw to rebuild the clip path for the new bounds.
        clipDirty = true
    }
}
