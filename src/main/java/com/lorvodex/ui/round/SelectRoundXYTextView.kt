/*
 * Gives a text view a rounded, optionally stroked background taken from XML attributes, and lets
 * callers recolor it afterwards through the SelectRoundLayout methods. The constructor resolves a
 * transparent default fill. When attributes exist, it then enables outline clipping, parses the
 * attributes into the private fields and builds the background from them. A single
 * gradientDrawable keeps the shape, corners and stroke. Each color setter edits it and sets it
 * back as the background, so recoloring also works after a drawable attribute took its place.
 */
package com.lorvodex.ui.round

import android.content.Context
import android.graphics.Color
import android.graphics.Outline
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.View
import android.view.ViewOutlineProvider
import androidx.core.content.res.ResourcesCompat
import com.lorvodex.ui.textview.XYTextView
import com.lorvodex.widgets.R

class SelectRoundXYTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : XYTextView(context, attrs, defStyleAttr), SelectRoundLayout {

    /**
     * When greater than zero this uniform radius replaces the four per-corner values below.
     */
    private var radius: Float = 0F
    private var topLeftRadius: Float = 0F
    private var topRightRadius: Float = 0F
    private var bottomLeftRadius: Float = 0F
    private var bottomRightRadius: Float = 0F
    private var fillColor: Int = Color.TRANSPARENT
    /**
     * Read from the drawable attribute; if present it is used as the background instead of
     * gradientDrawable.
     */
    private var colorDrawable: Drawable? = null
    private var strokeWidth: Int = 0
    private var strokeColor: Int = Color.TRANSPARENT

    /**
     * Shape, corners and stroke are applied here even when a drawable attribute is used, so the
     * color setters inherit them later.
     */
    val gradientDrawable = GradientDrawable()

    init {
        fillColor = getColor(
            context,
            R.color.xhsTheme_colorTransparent,
            isInEditMode
        )
        // With no attributes the fields keep their defaults, clipping is not enabled and the
        // background is not touched.
        if (attrs != null) {
            clipToOutline = true
            parseAttribute(context, attrs)
            initView()
        }
    }

    private fun initView() {
        gradientDrawable.shape = GradientDrawable.RECTANGLE
        gradientDrawable.setColor(fillColor)
        gradientDrawable.setStroke(strokeWidth, strokeColor)
        // A radius of 0 or less leaves the corners to the per-corner array.
        if (radius > 0) {
            gradientDrawable.cornerRadius = radius
        } else {
            // Each corner takes an x and y value in the order top-left, top-right, bottom-right,
            // bottom-left; bottomRightRadius 6 alone gives [0, 0, 0, 0, 6, 6, 0, 0].
            gradientDrawable.cornerRadii = floatArrayOf(
                topLeftRadius,
                topLeftRadius,
                topRightRadius,
                topRightRadius,
                bottomRightRadius,
                bottomRightRadius,
                bottomLeftRadius,
                bottomLeftRadius
            )
        }
        // Clipping follows the outline, so this provider rounds the drawable background with the
        // uniform radius and the measured size when the outline is queried; returning here leaves
        // gradientDrawable unused as the background.
        colorDrawable?.let {
            background = it
            outlineProvider = object : ViewOutlineProvider() {
                override fun getOutline(view: View?, outline: Outline?) {
                    outline?.setRoundRect(0, 0, measuredWidth, measuredHeight, radius)
                }
            }
            return
        }
        // The default outline provider derives the outline from this background, so the text is
        // clipped to the gradient's corners.
        background = gradientDrawable
    }

    private fun parseAttribute(context: Context, attrs: AttributeSet) {
        val typeArray = context.obtainStyledAttributes(
            attrs,
            R.styleable.Widgets_Round_XYTextView
        )

        // Radii round to whole pixels through getDimensionPixelSize; the stroke width uses
        // getDimensionPixelOffset and truncates instead.
        radius = typeArray.getDimensionPixelSize(
            R.styleable.Widgets_Round_XYTextView_widgets_round_radius, 0
        ).toFloat()
        strokeWidth = typeArray.getDimensionPixelOffset(
            R.styleable.Widgets_Round_XYTextView_widgets_round_stroke_width, 0
        )

        topLeftRadius = typeArray.getDimensionPixelSize(
            R.styleable.Widgets_Round_XYTextView_widgets_round_top_left_radius,
            0
        ).toFloat()
        topRightRadius = typeArray.getDimensionPixelSize(
            R.styleable.Widgets_Round_XYTextView_widgets_round_top_right_radius,
            0
        ).toFloat()
        bottomLeftRadius = typeArray.getDimensionPixelSize(
            R.styleable.Widgets_Round_XYTextView_widgets_round_bottom_left_radius,
            0
        ).toFloat()
        bottomRightRadius = typeArray.getDimensionPixelSize(
            R.styleable.Widgets_Round_XYTextView_widgets_round_bottom_right_radius,
            0
        ).toFloat()

        // getResourceId yields the transparent fallback when the attribute is missing or not a
        // resource reference.
        fillColor = getColor(
            context,
            typeArray.getResourceId(
                R.styleable.Widgets_Round_XYTextView_widgets_round_color,
                R.color.xhsTheme_colorTransparent
            ),
            isInEditMode
        )
        colorDrawable = typeArray.getDrawable(R.styleable.Widgets_Round_XYTextView_widgets_round_drawable)

        strokeColor = getColor(
            context,
            typeArray.getResourceId(
                R.styleable.Widgets_Round_XYTextView_widgets_round_stroke_color,
                R.color.xhsTheme_colorTransparent
            ),
            isInEditMode
        )
        // Has to be the final step, because the TypedArray may not be read after recycling.
        typeArray.recycle()
    }

    /**
     * Only the background changes: gradientDrawable and the outline provider stay as they were,
     * and a null drawable leaves the background as it is.
     */
    override fun setColorDrawable(drawableId: Int) {
        ResourcesCompat.getDrawable(
            resources,
            drawableId,
            null
        )?.let {
            background = it
        }
    }

    /**
     * Sets a new fill with stroke and corners unchanged, putting gradientDrawable back even if a
     * drawable background was showing.
     */
    override fun setSelectColor(colorInt: Int) {
        gradientDrawable.setColor(colorInt)
        background = gradientDrawable
        invalidate()
    }

    /**
     * Keeps the parsed stroke width and replaces only the fill and stroke colors.
     */
    override fun updateColor(colorInt: Int, strokeColorInt: Int) {
        gradientDrawable.setColor(colorInt)
        gradientDrawable.setStroke(strokeWidth, strokeColorInt)
        background = gradientDrawable
        invalidate()
    }
}
