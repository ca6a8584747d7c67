/*
 * Turns a plain View into a rounded-rectangle shape defined by Widgets_View attributes. When the
 * view is inflated with attributes, init enables outline clipping and parseAttribute loads the
 * radii, stroke, fill and an optional drawable. initView then builds gradientDrawable, or shows
 * the drawable inside a rounded outline. Afterwards the color methods edit that one
 * gradientDrawable and reinstall it, and setColorDrawable substitutes a resource drawable.
 */
package com.lorvodex.ui.round

import android.content.Context
import android.graphics.Outline
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.View
import android.view.ViewOutlineProvider
import androidx.core.content.res.ResourcesCompat
import com.lorvodex.widgets.R

open class SelectRoundView
@JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr), SelectRoundLayout {
    // Non-null only when read from XML; it then becomes the initial background instead of
    // gradientDrawable.
    private var colorDrawable: Drawable? = null /*支持drawable*/

    private var radius = 0f
    private var topLeftRadius: Float = 0f
    private var topRightRadius: Float = 0f
    private var bottomLeftRadius: Float = 0f
    private var bottomRightRadius: Float = 0f

    // Fixed after parsing: updateColor changes the stroke color but never the width.
    private var strokeWidth = 0
    private var strokeColor = 0

    // Set before init, so it stays transparent when no attributes are given.
    private var fillColor = getColor(context, R.color.xhsTheme_colorTransparent, isInEditMode)
    // Exposed as one shared instance that the color methods edit in place.
    val gradientDrawable: GradientDrawable = GradientDrawable()

    init {
        //添加属性解析
        attrs?.let {
            this.clipToOutline = true
            // The fields must be filled before initView reads them.
            parseAttribute(context, it)
            initView()
        }
    }

    private fun initView() {
        gradientDrawable.shape = GradientDrawable.RECTANGLE
        gradientDrawable.setColor(fillColor)
        gradientDrawable.setStroke(strokeWidth, strokeColor)
        // A single radius above zero beats the corner values: radius 10 with top-right 20 rounds
        // every corner at 10.
        if (radius > 0) {
            gradientDrawable.cornerRadius = radius
        } else {
            // Each corner is given as an x/y pair, clockwise from top-left.
            gradientDrawable.cornerRadii = floatArrayOf(
                topLeftRadius, topLeftRadius,
                topRightRadius, topRightRadius,
                bottomRightRadius, bottomRightRadius,
                bottomLeftRadius, bottomLeftRadius
            )
        }
        if (colorDrawable != null) {
            background = colorDrawable
            // Uses only the uniform radius, sized from the measured bounds when the outline is
            // requested; with radius 0 the clip is rectangular.
            outlineProvider = object : ViewOutlineProvider() {
                override fun getOutline(v: View?, outline: Outline?) {
                    outline?.setRoundRect(0, 0, measuredWidth, measuredHeight, radius)
                }

            }
        } else {
            background = gradientDrawable
        }
    }

    private fun parseAttribute(context: Context, attrs: AttributeSet) {
        // Dimensions default to 0 and colors to the transparent resource when attributes are
        // absent.
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.Widgets_View)
        radius = typedArray.getDimensionPixelSize(
            R.styleable.Widgets_View_widgets_round_radius,
            0
        ).toFloat()

        strokeWidth = typedArray.getDimensionPixelOffset(
            R.styleable.Widgets_View_widgets_round_stroke_width, 0
        )
        topLeftRadius = typedArray.getDimensionPixelSize(
            R.styleable.Widgets_View_widgets_round_top_left_radius,
            0
        ).toFloat()
        topRightRadius = typedArray.getDimensionPixelSize(
            R.styleable.Widgets_View_widgets_round_top_right_radius,
            0
        ).toFloat()
        bottomLeftRadius = typedArray.getDimensionPixelSize(
            R.styleable.Widgets_View_widgets_round_bottom_left_radius,
            0
        ).toFloat()
        bottomRightRadius = typedArray.getDimensionPixelSize(
            R.styleable.Widgets_View_widgets_round_bottom_right_radius,
            0
        ).toFloat()

        val id_for_color = typedArray.getResourceId(
            R.styleable.Widgets_View_widgets_round_color,
            R.color.xhsTheme_colorTransparent
        )

        fillColor = getColor(context, id_for_color, isInEditMode)
        colorDrawable = typedArray.getDrawable(R.styleable.Widgets_View_widgets_round_drawable)

        val id_storke_color = typedArray.getResourceId(
            R.styleable.Widgets_View_widgets_round_stroke_color,
            R.color.xhsTheme_colorTransparent
        )
        strokeColor = getColor(context, id_storke_color, isInEditMode)
        // Recycled after the last read, so no reads may follow.
        typedArray.recycle()
    }

    override fun setColorDrawable(
        drawableId: Int
    ) {
        // Nothing happens if the resource yields no drawable, and the outline provider is left
        // unchanged.
        ResourcesCompat.getDrawable(this.resources, drawableId, null)
            ?.let {
                background = it
            }
    }

    override fun setSelectColor(colorInt: Int) {
        gradientDrawable.setColor(colorInt)
        // Replaces whatever background is current, including the XML drawable.
        background = gradientDrawable
        this.invalidate()
    }

    override fun updateColor(
        colorInt: Int,
        strokeColorInt: Int
    ) {
        gradientDrawable.setColor(colorInt)
        // Stroke width comes from attributes, so with width 0 the new stroke color shows nothing.
        gradientDrawable.setStroke(strokeWidth, strokeColorInt)
        background = gradientDrawable
        this.invalidate()
    }
}
