/*
 * Gives a FrameLayout a rounded, stroked background and clips children to it. init runs
 * parseAttribute then initView only when attributes are present, so the corner radii, stroke and
 * fill colors are fixed at inflation. After that, the SelectRoundLayout setters change fill or
 * stroke color on the shared gradientDrawable, or switch the background to another drawable
 * resource.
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
import android.widget.FrameLayout
import androidx.core.content.res.ResourcesCompat
import com.lorvodex.widgets.R

open class SelectRoundFrameLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : FrameLayout(context, attrs, defStyle), SelectRoundLayout {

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
        // Overwritten by parseAttribute when attrs exist.
        fillColor = getColor(context, R.color.xhsTheme_colorTransparent, isInEditMode)
        if (attrs != null) {
            // Content and children are cut to the outline; with gradientDrawable as background,
            // the outline follows its rounded corners.
            clipToOutline = true
            parseAttribute(context, attrs)
            initView()
        }
    }

    private fun initView() {
        gradientDrawable.shape = GradientDrawable.RECTANGLE
        gradientDrawable.setColor(fillColor)
        gradientDrawable.setStroke(strokeWidth, strokeColor)
        // Any positive radius overrides all four per-corner attributes.
        if (radius > 0) {
            gradientDrawable.cornerRadius = radius
        } else {
            // Only used when radius is 0: top-right 6 and bottom-left 10 give [0,0,6,6,0,0,10,10].
            gradientDrawable.cornerRadii = floatArrayOf(
                topLeftRadius, topLeftRadius, topRightRadius, topRightRadius,
                bottomRightRadius, bottomRightRadius, bottomLeftRadius, bottomLeftRadius
            )
        }

        if (colorDrawable != null) {
            background = colorDrawable
            // Replaces the default background-based outline, since an arbitrary drawable may only
            // supply a rectangle; it reads measuredWidth and measuredHeight each time the outline
            // is built.
            outlineProvider = object : ViewOutlineProvider() {
                override fun getOutline(view: View, outline: Outline?) {
                    outline?.setRoundRect(0, 0, measuredWidth, measuredHeight, radius)
                }
            }
        } else {
            background = gradientDrawable
        }
    }

    private fun parseAttribute(context: Context, attrs: AttributeSet) {
        val typedArray: TypedArray =
            context.obtainStyledAttributes(attrs, R.styleable.Widgets_FrameLayout)
        radius = typedArray.getDimensionPixelSize(
            R.styleable.Widgets_FrameLayout_widgets_round_radius,
            0
        ).toFloat()
        topLeftRadius =
            typedArray.getDimensionPixelSize(R.styleable.Widgets_FrameLayout_widgets_round_top_left_radius, 0)
                .toFloat()
        topRightRadius =
            typedArray.getDimensionPixelSize(R.styleable.Widgets_FrameLayout_widgets_round_top_right_radius, 0)
                .toFloat()
        bottomLeftRadius =
            typedArray.getDimensionPixelSize(R.styleable.Widgets_FrameLayout_widgets_round_bottom_left_radius, 0)
                .toFloat()
        bottomRightRadius =
            typedArray.getDimensionPixelSize(R.styleable.Widgets_FrameLayout_widgets_round_bottom_right_radius, 0)
                .toFloat()

        strokeWidth = typedArray.getDimensionPixelOffset(R.styleable.Widgets_FrameLayout_widgets_round_stroke_width, 0)
        // A missing widgets_round_color or widgets_round_stroke_color falls back to
        // R.color.xhsTheme_colorTransparent, resolved through getColor.
        fillColor = getColor(context, typedArray.getResourceId(R.styleable.Widgets_FrameLayout_widgets_round_color, R.color.xhsTheme_colorTransparent), isInEditMode)
        colorDrawable = typedArray.getDrawable(R.styleable.Widgets_FrameLayout_widgets_round_drawable)
        strokeColor = getColor(context, typedArray.getResourceId(R.styleable.Widgets_FrameLayout_widgets_round_stroke_color, R.color.xhsTheme_colorTransparent), isInEditMode)
        // Must come after every read from typedArray.
        typedArray.recycle()
    }

    /**
     * The outline provider is left as is; with the default one, the clip now follows the new
     * drawable's outline.
     */
    override fun setColorDrawable(drawableId: Int) {
        val drawable =
            ResourcesCompat.getDrawable(resources, drawableId, null)
        if (drawable != null) {
            background = drawable
        }
    }

    /**
     * Changes only the fill; stroke and corners from initView remain, and any custom drawable
     * background is replaced.
     */
    override fun setSelectColor(colorInt: Int) {
        gradientDrawable.setColor(colorInt)
        background = gradientDrawable
        invalidate()
    }


    /**
     * Reuses the parsed strokeWidth: width 3 with a red strokeColorInt redraws a 3px red border.
     */
    override fun updateColor(colorInt: Int, strokeColorInt: Int) {
        gradientDrawable.setColor(colorInt)
        gradientDrawable.setStroke(strokeWidth, strokeColorInt)
        background = gradientDrawable
        invalidate()
    }
}
