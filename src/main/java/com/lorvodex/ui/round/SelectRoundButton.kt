/*
 * Button that draws a rounded, optionally stroked background built from XML attributes and can be
 * recolored at runtime through the SelectRoundLayout overrides. Construction first sets a
 * transparent default color. Only when attributes are given does it turn on outline clipping, read
 * the attributes, pass them to SelectRoundUtils.adjustPadding and build the background. initView
 * prefers a drawable from the widgets_round_drawable attribute, clipped by an outline that uses
 * the single radius; otherwise the shared gradientDrawable becomes the background. The recolor
 * methods write into gradientDrawable and set it as the background again, replacing any attribute
 * drawable.
 */
package com.lorvodex.ui.round

import android.content.Context
import android.graphics.Outline
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.View
import android.view.ViewOutlineProvider
import androidx.appcompat.widget.AppCompatButton
import androidx.core.content.res.ResourcesCompat
import com.lorvodex.widgets.R

open class SelectRoundButton @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : AppCompatButton(context, attrs, defStyleAttr), SelectRoundLayout {

    /**
     * Single corner radius in pixels; any value above zero overrides the four per-corner radii in
     * initView.
     */
    private var radius = 0f

    private var strokeWidth = 0
    private var topLeftRadius: Float = 0f
    private var topRightRadius: Float = 0f
    private var bottomLeftRadius: Float = 0f
    private var bottomRightRadius: Float = 0f
    private var backgroundColor: Int = 0
    private var strokeColor: Int = 0
    private var colorDrawable: Drawable? = null
    /**
     * Public and kept for the view's lifetime, so later color changes reuse the corners and stroke
     * width set in initView.
     */
    val gradientDrawable: GradientDrawable = GradientDrawable()

    init {
        backgroundColor = getColor(
            context,
            R.color.xhsTheme_colorTransparent, isInEditMode
        )
        // When the view is built in code without attributes, gradientDrawable never gets corners
        // or a stroke, and no background is set here.
        if (attrs != null) {
            clipToOutline = true
            parseAttribute(context, attrs)
            SelectRoundUtils.adjustPadding(this, attrs, defStyleAttr)
            // initView reads the fields that parseAttribute just filled, so it must run after it.
            initView()
        }
    }

    private fun initView() {
        gradientDrawable.shape = GradientDrawable.RECTANGLE
        gradientDrawable.setColor(backgroundColor)
        gradientDrawable.setStroke(strokeWidth, strokeColor)
        if (radius > 0) {
            gradientDrawable.cornerRadius = radius
        } else {
            // cornerRadii takes x and y pairs in top-left, top-right, bottom-right, bottom-left
            // order. For example, topLeft 12 and bottomRight 12 give 12,12,0,0,12,12,0,0, which
            // rounds only those two corners.
            gradientDrawable.cornerRadii = floatArrayOf(
                topLeftRadius, topLeftRadius,
                topRightRadius, topRightRadius,
                bottomRightRadius, bottomRightRadius,
                bottomLeftRadius, bottomLeftRadius
            )
        }
        colorDrawable?.let {
            background = it
            outlineProvider = object : ViewOutlineProvider() {
                override fun getOutline(view: View?, outline: Outline?) {
                    // Width and height are read each time the outline is requested, and only the
                    // single radius is applied, not the per-corner values.
                    outline?.setRoundRect(
                        0,
                        0,
                        measuredWidth,
                        measuredHeight,
                        radius
                    )
                }

            }
        } ?: run {
            background = gradientDrawable
        }
    }


    private fun parseAttribute(context: Context, attrs: AttributeSet?) {
        val typedArray =
            context.obtainStyledAttributes(attrs, R.styleable.Widgets_Button)
        typedArray.apply {
            radius =
                getDimensionPixelSize(R.styleable.Widgets_Button_widgets_round_radius, 0)
                    .toFloat()
            // The stroke uses getDimensionPixelOffset, which truncates. The radii use
            // getDimensionPixelSize, which rounds and keeps any non-zero size at least one pixel.
            strokeWidth =
                getDimensionPixelOffset(
                    R.styleable.Widgets_Button_widgets_round_stroke_width,
                    0
                )
            topLeftRadius =
                getDimensionPixelSize(
                    R.styleable.Widgets_Button_widgets_round_top_left_radius, 0
                ).toFloat()
            topRightRadius =
                getDimensionPixelSize(
                    R.styleable.Widgets_Button_widgets_round_top_right_radius, 0
                ).toFloat()
            bottomLeftRadius =
                getDimensionPixelSize(
                    R.styleable.Widgets_Button_widgets_round_bottom_left_radius, 0
                ).toFloat()
            bottomRightRadius =
                getDimensionPixelSize(
                    R.styleable.Widgets_Button_widgets_round_bottom_right_radius,
                    0
                ).toFloat()
            // getResourceId falls back to the transparent theme color when the attribute is absent
            // or is not a resource reference.
            backgroundColor =
                getColor(
                    context,
                    getResourceId(
                        R.styleable.Widgets_Button_widgets_round_color,
                        R.color.xhsTheme_colorTransparent
                    ),
                    isInEditMode
                )
            colorDrawable =
                getDrawable(R.styleable.Widgets_Button_widgets_round_drawable)
            strokeColor =
                getColor(
                    context,
                    getResourceId(
                        R.styleable.Widgets_Button_widgets_round_stroke_color,
                        R.color.xhsTheme_colorTransparent
                    ),
                    isInEditMode
                )
            // The TypedArray must be recycled after the last read; reading from it afterwards is
            // not allowed.
            recycle()
        }
    }

    /**
     * Replaces the background directly and leaves gradientDrawable untouched; an id that resolves
     * to null keeps the current background.
     */
    override fun setColorDrawable(drawableId: Int) {
        ResourcesCompat.getDrawable(resources, drawableId, null)?.let {
            background = it
        }
    }

    override fun setSelectColor(colorInt: Int) {
        gradientDrawable.setColor(colorInt)
        background = gradientDrawable
        invalidate()
    }

    override fun updateColor(colorInt: Int, strokeColorInt: Int) {
        gradientDrawable.setColor(colorInt)
        // Reapplies the stroke with the width parsed from attributes, so only the stroke color
        // changes.
        gradientDrawable.setStroke(strokeWidth, strokeColorInt)
        background = gradientDrawable
        invalidate()
    }
}
