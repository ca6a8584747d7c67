/*
 * Renders an EditText over a rounded GradientDrawable built from XML attributes, or over a
 * drawable from widgets_round_drawable. When an AttributeSet is given, init reads it in
 * parseAttribute, then initView shapes gradientDrawable and chooses the background; without one,
 * neither runs. Later, setSelectColor and updateColor recolor the same gradientDrawable and
 * reinstall it, while setColorDrawable swaps in a resource drawable.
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
import androidx.appcompat.widget.AppCompatEditText
import androidx.core.content.res.ResourcesCompat
import com.lorvodex.widgets.R

/**
 * defStyleAttr defaults to R.attr.editTextStyle, keeping the theme's EditText style for views
 * inflated without one.
 */
open class SelectRoundEditText @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = R.attr.editTextStyle
) : AppCompatEditText(context, attrs, defStyleAttr), SelectRoundLayout {

    /**
     * Public, and shaped only by initView, so a view built in code without attrs has a bare
     * drawable until a color setter runs.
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
        fillColor = getColor(context, R.color.xhsTheme_colorTransparent, isInEditMode)
        if (attrs != null) {
            clipToOutline = true
            parseAttribute(context, attrs)
            SelectRoundUtils.adjustPadding(this, attrs, defStyleAttr)
            initView()
        }
    }

    private fun initView() {
        gradientDrawable.shape = GradientDrawable.RECTANGLE
        gradientDrawable.setColor(fillColor)
        gradientDrawable.setStroke(strokeWidth, strokeColor)
        // A uniform radius wins: radius 12 with top-left 4 gives all corners 12.
        if (radius > 0) {
            gradientDrawable.cornerRadius = radius
        } else {
            // Pairs run top-left, top-right, bottom-right, bottom-left; top-left 8 alone gives
            // [8,8,0,0,0,0,0,0].
            gradientDrawable.cornerRadii = floatArrayOf(
                topLeftRadius, topLeftRadius, topRightRadius, topRightRadius,
                bottomRightRadius, bottomRightRadius, bottomLeftRadius, bottomLeftRadius
            )
        }

        if (colorDrawable != null) {
            background = colorDrawable
            // The clip uses the measured size and the uniform radius only, so per-corner radii do
            // not shape it and radius 0 clips to a plain rectangle.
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
            context.obtainStyledAttributes(attrs, R.styleable.Widgets_EditText)
        radius = typedArray.getDimensionPixelSize(R.styleable.Widgets_EditText_widgets_round_radius, 0).toFloat()
        // getDimensionPixelOffset truncates, while the radii use getDimensionPixelSize, which
        // rounds and keeps non-zero values non-zero: 0.5px gives a 0 stroke but a 1px radius.
        strokeWidth = typedArray.getDimensionPixelOffset(R.styleable.Widgets_EditText_widgets_round_stroke_width, 0)
        topLeftRadius = typedArray.getDimensionPixelSize(R.styleable.Widgets_EditText_widgets_round_top_left_radius, 0).toFloat()
        topRightRadius = typedArray.getDimensionPixelSize(R.styleable.Widgets_EditText_widgets_round_top_right_radius, 0).toFloat()
        bottomLeftRadius = typedArray.getDimensionPixelSize(R.styleable.Widgets_EditText_widgets_round_bottom_left_radius, 0).toFloat()
        bottomRightRadius = typedArray.getDimensionPixelSize(R.styleable.Widgets_EditText_widgets_round_bottom_right_radius, 0).toFloat()
        fillColor = getColor(context, typedArray.getResourceId(R.styleable.Widgets_EditText_widgets_round_color, R.color.xhsTheme_colorTransparent), isInEditMode)
        colorDrawable = typedArray.getDrawable(R.styleable.Widgets_EditText_widgets_round_drawable)
        strokeColor = getColor(context, typedArray.getResourceId(R.styleable.Widgets_EditText_widgets_round_stroke_color, R.color.xhsTheme_colorTransparent), isInEditMode)
        typedArray.recycle()
    }

    override fun setColorDrawable(drawableId: Int) {
        val drawable =
            ResourcesCompat.getDrawable(resources, drawableId, null)
        // A null result leaves the background as it was; gradientDrawable is untouched, so
        // setSelectColor can bring it back.
        if (drawable != null) {
            background = drawable
        }
    }

    override fun setSelectColor(colorInt: Int) {
        gradientDrawable.setColor(colorInt)
        background = gradientDrawable
        invalidate()
    }

    /**
     * Stroke width stays the parsed value, so with width 0 the new stroke color shows nothing.
     */
    override fun updateColor(colorInt: Int, strokeColorInt: Int) {
        gradientDrawable.setColor(colorInt)
        gradientDrawable.setStroke(strokeWidth, strokeColorInt)
        background = gradientDrawable
        invalidate()
    }
}
