/*
 * Paints an AppCompatTextView's background as a rounded rectangle taken from the Widgets_TextView
 * attributes. parseAttribute fills the radius, stroke, fill and drawable fields. initView runs
 * right after it, from init and only when attrs is non-null, and builds gradientDrawable or
 * installs the XML drawable with a rounded outline. The interface methods later recolor
 * gradientDrawable in place and put it back as background, or replace the background with a
 * resource drawable.
 */
package com.lorvodex.ui.round

import android.content.Context
import android.graphics.Outline
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.View
import android.view.ViewOutlineProvider
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.res.ResourcesCompat
import com.lorvodex.widgets.R

open class SelectRoundTextView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : AppCompatTextView(context, attrs, defStyleAttr), SelectRoundLayout {
    /**
     * Takes precedence over gradientDrawable at inflation when the attribute is set.
     */
    private var colorDrawable: Drawable? = null // 支持drawable

    /**
     * Non-zero values win over the four corner fields in initView.
     */
    private var radius = 0f
    private var topLeftRadius: Float = 0f
    private var topRightRadius: Float = 0f
    private var bottomLeftRadius: Float = 0f
    private var bottomRightRadius: Float = 0f

    private var strokeWidth = 0
    private var strokeColor = 0

    /**
     * Declared before init, so it holds the transparent default until parseAttribute overwrites
     * it.
     */
    private var fillColor = getColor(context, R.color.xhsTheme_colorTransparent, isInEditMode)
    val gradientDrawable: GradientDrawable = GradientDrawable()

    init {
        //添加属性解析
        attrs?.let {
            // Enables clipping to the outline that initView may install; views built without attrs
            // skip this step.
            clipToOutline = true
            parseAttribute(context, it)
            initView()
        }
    }

    private fun initView() {
        gradientDrawable.shape = GradientDrawable.RECTANGLE
        gradientDrawable.setColor(fillColor)
        gradientDrawable.setStroke(strokeWidth, strokeColor)
        // Example: radius 6 with bottom-right 12 gives 6px on every corner, because the per-corner
        // array is never set.
        if (radius > 0) {
            gradientDrawable.cornerRadius = radius
        } else {
            // GradientDrawable expects x/y pairs for top-left, top-right, bottom-right and
            // bottom-left, in that order.
            gradientDrawable.cornerRadii = floatArrayOf(
                topLeftRadius, topLeftRadius,
                topRightRadius, topRightRadius,
                bottomRightRadius, bottomRightRadius,
                bottomLeftRadius, bottomLeftRadius
            )
        }
        if (colorDrawable != null) {
            background = colorDrawable
            outlineProvider = object : ViewOutlineProvider() {
                override fun getOutline(v: View?, outline: Outline?) {
                    // Reads measuredWidth and measuredHeight each time it is queried, so the
                    // outline follows the current size.
                    outline?.setRoundRect(0, 0, measuredWidth, measuredHeight, radius)
                }
            }
        } else {
            background = gradientDrawable
        }
    }

    private fun parseAttribute(context: Context, attrs: AttributeSet) {
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.Widgets_TextView)
        radius = typedArray.getDimensionPixelSize(
            R.styleable.Widgets_TextView_widgets_round_radius,
            0
        ).toFloat()

        // Truncated pixel offset; updateColor keeps using this width.
        strokeWidth = typedArray.getDimensionPixelOffset(
            R.styleable.Widgets_TextView_widgets_round_stroke_width, 0
        )
        topLeftRadius = typedArray.getDimensionPixelSize(
            R.styleable.Widgets_TextView_widgets_round_top_left_radius,
            0
        ).toFloat()
        topRightRadius = typedArray.getDimensionPixelSize(
            R.styleable.Widgets_TextView_widgets_round_top_right_radius,
            0
        ).toFloat()
        bottomLeftRadius = typedArray.getDimensionPixelSize(
            R.styleable.Widgets_TextView_widgets_round_bottom_left_radius,
            0
        ).toFloat()
        bottomRightRadius = typedArray.getDimensionPixelSize(
            R.styleable.Widgets_TextView_widgets_round_bottom_right_radius,
            0
        ).toFloat()
        val id_for_color = typedArray.getResourceId(
            R.styleable.Widgets_TextView_widgets_round_color,
            R.color.xhsTheme_colorTransparent
        )

        fillColor = getColor(context, id_for_color, isInEditMode)
        // Stays null without the attribute, which leaves gradientDrawable as the background.
        colorDrawable = typedArray.getDrawable(R.styleable.Widgets_TextView_widgets_round_drawable)

        val id_storke_color = typedArray.getResourceId(
            R.styleable.Widgets_TextView_widgets_round_stroke_color,
            R.color.xhsTheme_colorTransparent
        )
        strokeColor = getColor(context, id_storke_color, isInEditMode)
        // Recycled last, after every read from the array.
        typedArray.recycle()
    }

    override fun setColorDrawable(
        drawableId: Int
    ) {
        ResourcesCompat.getDrawable(this.resources, drawableId, null)
            ?.let {
                // Only a resolved drawable replaces the background, and the outline provider stays
                // as initView set it.
                background = it
            }
    }


    /**
     * Changes only the fill; the radii and stroke from attributes remain, and any other background
     * is replaced.
     */
    override fun setSelectColor(colorInt: Int) {
        gradientDrawable.setColor(colorInt)
        background = gradientDrawable
        this.invalidate()
    }


    override fun updateColor(colorInt: Int, strokeColorInt: Int) {
        gradientDrawable.setColor(colorInt)
        gradientDrawable.setStroke(strokeWidth, strokeColorInt)
        background = gradientDrawable
        this.invalidate()
    }
}
