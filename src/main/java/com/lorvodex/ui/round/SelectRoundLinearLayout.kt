/*
 * Lays out children in a LinearLayout whose background is a rounded, optionally stroked
 * GradientDrawable, or a drawable from widgets_round_drawable with a rounded clip. State flows one
 * way at construction: parseAttribute fills the private fields from Widgets_LinearLayout, then
 * initView reads them into gradientDrawable and the background. Both run only when attrs are
 * non-null, and in that order, since initView depends on the parsed values.
 */
package com.lorvodex.ui.round

import android.content.Context
import android.content.res.TypedArray
import android.graphics.Outline
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.View
import android.view.ViewOutlineProvider
import android.widget.LinearLayout
import androidx.core.content.res.ResourcesCompat
import com.lorvodex.widgets.R

open class SelectRoundLinearLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : LinearLayout(context, attrs, defStyle), SelectRoundLayout {

    /**
     * Exposed publicly, so outside code can tweak the same drawable the setters recolor.
     */
    val gradientDrawable = GradientDrawable()
    private var radius: Float = 0.toFloat()
    private var topLeftRadius: Float = 0.toFloat()
    private var topRightRadius: Float = 0.toFloat()
    private var bottomLeftRadius: Float = 0.toFloat()
    private var bottomRightRadius: Float = 0.toFloat()
    private var fillColor: Int = 0
    private var strokeColor: Int = 0
    private var strokeWidth: Int = 0
    private var colorDrawable: Drawable? = null

    init {
        // Replaced by parseAttribute before initView reads it.
        fillColor = getColor(context, R.color.xhsTheme_colorTransparent, isInEditMode)
        if (attrs != null) {
            // Outline clipping is enabled only for inflated views; views built in code without
            // attrs are not clipped by this class.
            clipToOutline = true
            parseAttribute(context, attrs)
            initView()
        }
    }

    private fun initView() {
        gradientDrawable.shape = GradientDrawable.RECTANGLE
        gradientDrawable.setColor(fillColor)
        gradientDrawable.setStroke(strokeWidth, strokeColor)
        // Example: radius 0 with every corner attribute at 0 yields square corners.
        if (radius > 0) {
            gradientDrawable.cornerRadius = radius
        } else {
            gradientDrawable.cornerRadii = floatArrayOf(
                topLeftRadius, topLeftRadius, topRightRadius, topRightRadius,
                bottomRightRadius, bottomRightRadius, bottomLeftRadius, bottomLeftRadius
            )
        }

        // The custom drawable takes precedence over the fill color; gradientDrawable is still
        // configured for the later color setters.
        if (colorDrawable != null) {
            background = colorDrawable
            outlineProvider = object : ViewOutlineProvider() {
                override fun getOutline(view: View, outline: Outline?) {
                    // Called when the outline is needed, so it uses the current measured size;
                    // before measuring, width and height are 0 and the outline is empty.
                    outline?.setRoundRect(0, 0, measuredWidth, measuredHeight, radius)
                }
            }
        } else {
            background = gradientDrawable
        }
    }

    private fun parseAttribute(context: Context, attrs: AttributeSet) {
        val typedArray: TypedArray =
            context.obtainStyledAttributes(attrs, R.styleable.Widgets_LinearLayout)
        radius = typedArray.getDimensionPixelSize(
            R.styleable.Widgets_LinearLayout_widgets_round_radius,
            0
        ).toFloat()
        topLeftRadius =
            typedArray.getDimensionPixelSize(R.styleable.Widgets_LinearLayout_widgets_round_top_left_radius, 0)
                .toFloat()
        topRightRadius =
            typedArray.getDimensionPixelSize(R.styleable.Widgets_LinearLayout_widgets_round_top_right_radius, 0)
                .toFloat()
        bottomLeftRadius =
            typedArray.getDimensionPixelSize(R.styleable.Widgets_LinearLayout_widgets_round_bottom_left_radius, 0)
                .toFloat()
        bottomRightRadius =
            typedArray.getDimensionPixelSize(R.styleable.Widgets_LinearLayout_widgets_round_bottom_right_radius, 0)
                .toFloat()
        // Offset truncation means a 1.9px stroke becomes 1px.
        strokeWidth = typedArray.getDimensionPixelOffset(R.styleable.Widgets_LinearLayout_widgets_round_stroke_width, 0)
        fillColor = getColor(context, typedArray.getResourceId(R.styleable.Widgets_LinearLayout_widgets_round_color, R.color.xhsTheme_colorTransparent), isInEditMode)
        // getDrawable returns null when the attribute is absent, which selects the gradient branch
        // in initView.
        colorDrawable = typedArray.getDrawable(R.styleable.Widgets_LinearLayout_widgets_round_drawable)
        strokeColor = getColor(context, typedArray.getResourceId(R.styleable.Widgets_LinearLayout_widgets_round_stroke_color, R.color.xhsTheme_colorTransparent), isInEditMode)
        typedArray.recycle()
    }

    override fun setColorDrawable(drawableId: Int) {
        val drawable =
            ResourcesCompat.getDrawable(resources, drawableId, null)
        // A missing drawable keeps the current background, including gradientDrawable.
        if (drawable != null) {
            background = drawable
        }
    }

    /**
     * Invalidates after swapping in the recolored drawable so the new fill is drawn.
     */
    override fun setSelectColor(colorInt: Int) {
        gradientDrawable.setColor(colorInt)
        background = gradientDrawable
        invalidate()
    }


    /**
     * Updates fill and stroke together; a stroke width of 0 from XML leaves the stroke invisible
     * whatever strokeColorInt is.
     */
    override fun updateColor(colorInt: Int, strokeColorInt: Int) {
        gradientDrawable.setColor(colorInt)
        gradientDrawable.setStroke(strokeWidth, strokeColorInt)
        background = gradientDrawable
        invalidate()
    }
}
