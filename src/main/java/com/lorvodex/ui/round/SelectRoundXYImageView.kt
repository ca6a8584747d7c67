/*
 * Gives an image view a rounded, optionally stroked background built from XML attributes, and lets
 * callers recolor it later through the SelectRoundLayout methods. The constructor first resolves a
 * transparent default fill. Only when attributes are supplied does it turn on outline clipping,
 * read the attributes into the private fields and build the background from them. The shared
 * gradientDrawable holds the shape, corners and stroke. The color setters change it and reinstall
 * it as the background, so they still work when a drawable attribute replaced it at inflation.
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
import com.lorvodex.widgets.R
import com.lorvodex.widgets.XYImageView

class SelectRoundXYImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : XYImageView(context, attrs, defStyleAttr), SelectRoundLayout {

    /**
     * A positive value here wins over the four per-corner radii below; zero means the per-corner
     * values are used.
     */
    private var radius: Float = 0F
    private var topLeftRadius: Float = 0F
    private var topRightRadius: Float = 0F
    private var bottomLeftRadius: Float = 0F
    private var bottomRightRadius: Float = 0F
    private var fillColor: Int = Color.TRANSPARENT
    /**
     * Filled from the drawable attribute; when non-null it becomes the background in place of
     * gradientDrawable.
     */
    private var colorDrawable: Drawable? = null
    private var strokeWidth: Int = 0
    private var strokeColor: Int = Color.TRANSPARENT

    /**
     * Configured in initView even when a drawable attribute wins, so later setSelectColor and
     * updateColor calls keep the parsed corners and stroke width.
     */
    val gradientDrawable = GradientDrawable()

    init {
        fillColor = getColor(
            context,
            R.color.xhsTheme_colorTransparent,
            isInEditMode
        )
        // Without attributes nothing is parsed, clipping stays off and the background is left
        // alone until a setter installs gradientDrawable.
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
        // Only a strictly positive uniform radius is used; 0 falls through to the per-corner
        // array.
        if (radius > 0) {
            gradientDrawable.cornerRadius = radius
        } else {
            // The array holds an x and y radius per corner in the order top-left, top-right,
            // bottom-right, bottom-left, so topLeftRadius 8 alone gives [8, 8, 0, 0, 0, 0, 0, 0].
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
        // The view clips to its outline, so this provider rounds the given drawable using the
        // uniform radius and the measured size at the time the outline is asked for; the early
        // return keeps gradientDrawable out of the background.
        colorDrawable?.let {
            background = it
            outlineProvider = object : ViewOutlineProvider() {
                override fun getOutline(view: View?, outline: Outline?) {
                    outline?.setRoundRect(0, 0, measuredWidth, measuredHeight, radius)
                }
            }
            return
        }
        // With the default outline provider the outline comes from this background, so the
        // gradient's corners also clip the image.
        background = gradientDrawable
    }

    private fun parseAttribute(context: Context, attrs: AttributeSet) {
        val typeArray = context.obtainStyledAttributes(
            attrs,
            R.styleable.Widgets_XYImageView
        )

        // getDimensionPixelSize rounds to whole pixels, while the stroke width uses
        // getDimensionPixelOffset, which truncates.
        radius = typeArray.getDimensionPixelSize(
            R.styleable.Widgets_XYImageView_widgets_round_radius, 0
        ).toFloat()
        strokeWidth = typeArray.getDimensionPixelOffset(
            R.styleable.Widgets_XYImageView_widgets_round_stroke_width, 0
        )

        topLeftRadius = typeArray.getDimensionPixelSize(
            R.styleable.Widgets_XYImageView_widgets_round_top_left_radius,
            0
        ).toFloat()
        topRightRadius = typeArray.getDimensionPixelSize(
            R.styleable.Widgets_XYImageView_widgets_round_top_right_radius,
            0
        ).toFloat()
        bottomLeftRadius = typeArray.getDimensionPixelSize(
            R.styleable.Widgets_XYImageView_widgets_round_bottom_left_radius,
            0
        ).toFloat()
        bottomRightRadius = typeArray.getDimensionPixelSize(
            R.styleable.Widgets_XYImageView_widgets_round_bottom_right_radius,
            0
        ).toFloat()

        // Only a resource reference is read; getResourceId returns the transparent fallback when
        // the attribute is absent or not a reference.
        fillColor = getColor(
            context,
            typeArray.getResourceId(
                R.styleable.Widgets_XYImageView_widgets_round_color,
                R.color.xhsTheme_colorTransparent
            ),
            isInEditMode
        )
        colorDrawable = typeArray.getDrawable(R.styleable.Widgets_XYImageView_widgets_round_drawable)

        strokeColor = getColor(
            context,
            typeArray.getResourceId(
                R.styleable.Widgets_XYImageView_widgets_round_stroke_color,
                R.color.xhsTheme_colorTransparent
            ),
            isInEditMode
        )
        // Must come after every read, since a recycled TypedArray can no longer be used.
        typeArray.recycle()
    }

    /**
     * Swaps the background only: gradientDrawable and the outline provider are unchanged, and an
     * id that resolves to null keeps the current background.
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
     * Changes the fill but keeps the stroke and corners, and replaces any drawable background with
     * gradientDrawable.
     */
    override fun setSelectColor(colorInt: Int) {
        gradientDrawable.setColor(colorInt)
        background = gradientDrawable
        invalidate()
    }

    /**
     * The stroke width stays the parsed attribute value; only the fill and stroke colors change.
     */
    override fun updateColor(colorInt: Int, strokeColorInt: Int) {
        gradientDrawable.setColor(colorInt)
        gradientDrawable.setStroke(strokeWidth, strokeColorInt)
        background = gradientDrawable
        invalidate()
    }
}
