/*
 * Wraps AppCompatImageView in a rounded background and clips the image to a rounded outline. The
 * constructor's init parses the Widgets_ImageView attributes into the radius, stroke and color
 * fields, then initView turns those fields into gradientDrawable settings and a background choice;
 * a view built without attrs skips both steps. The three SelectRoundLayout overrides later replace
 * the background at runtime, two by recoloring gradientDrawable and one by loading a drawable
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
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.res.ResourcesCompat
import com.lorvodex.widgets.R

/**
 * defStyleAttr defaults to 0, so no theme style attribute is applied unless a caller passes one.
 */
open class SelectRoundImageView
@JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) :
    AppCompatImageView(context, attrs, defStyleAttr), SelectRoundLayout {


    // Kept for the whole view lifetime; each recolor mutates this one instance rather than making
    // a new drawable.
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
            // Set before the background exists; the outline is computed later from whatever
            // background or provider initView installs.
            clipToOutline = true
            parseAttribute(context, attrs)
            initView()
        }
    }

    private fun initView() {
        gradientDrawable.shape = GradientDrawable.RECTANGLE
        gradientDrawable.setColor(fillColor)
        gradientDrawable.setStroke(strokeWidth, strokeColor)
        // Example: radius 16 gives every corner 16 even if bottom-right is set to 4.
        if (radius > 0) {
            gradientDrawable.cornerRadius = radius
        } else {
            // Each corner appears twice, as its x and y radius.
            gradientDrawable.cornerRadii = floatArrayOf(
                topLeftRadius, topLeftRadius, topRightRadius, topRightRadius,
                bottomRightRadius, bottomRightRadius, bottomLeftRadius, bottomLeftRadius
            )
        }

        if (colorDrawable != null) {
            background = colorDrawable
            // Only the custom-drawable branch installs this provider; its round rect uses radius
            // alone, so per-corner attributes shape no clip.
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
            context.obtainStyledAttributes(attrs, R.styleable.Widgets_ImageView)
        // Radii are read as whole pixels: getDimensionPixelSize rounds, so 7.6px becomes 8.
        radius =
            typedArray.getDimensionPixelSize(R.styleable.Widgets_ImageView_widgets_round_radius, 0)
                .toFloat()
        strokeWidth = typedArray.getDimensionPixelOffset(R.styleable.Widgets_ImageView_widgets_round_stroke_width, 0)
        topLeftRadius =
            typedArray.getDimensionPixelSize(R.styleable.Widgets_ImageView_widgets_round_top_left_radius, 0)
                .toFloat()
        topRightRadius =
            typedArray.getDimensionPixelSize(R.styleable.Widgets_ImageView_widgets_round_top_right_radius, 0)
                .toFloat()
        bottomLeftRadius =
            typedArray.getDimensionPixelSize(R.styleable.Widgets_ImageView_widgets_round_bottom_left_radius, 0)
                .toFloat()
        bottomRightRadius =
            typedArray.getDimensionPixelSize(R.styleable.Widgets_ImageView_widgets_round_bottom_right_radius, 0)
                .toFloat()
        fillColor = getColor(context, typedArray.getResourceId(R.styleable.Widgets_ImageView_widgets_round_color, R.color.xhsTheme_colorTransparent), isInEditMode)
        // A non-null result makes initView use this drawable as the background instead of
        // gradientDrawable.
        colorDrawable = typedArray.getDrawable(R.styleable.Widgets_ImageView_widgets_round_drawable)
        strokeColor = getColor(context, typedArray.getResourceId(R.styleable.Widgets_ImageView_widgets_round_stroke_color, R.color.xhsTheme_colorTransparent), isInEditMode)
        typedArray.recycle()
    }

    override fun setColorDrawable(drawableId: Int) {
        val drawable =
            ResourcesCompat.getDrawable(resources, drawableId, null)
        // If the resource yields no drawable, nothing changes.
        if (drawable != null) {
            background = drawable
        }
    }

    // The new fill shows even if a custom drawable was the background, since gradientDrawable is
    // reinstalled.
    override fun setSelectColor(colorInt: Int) {
        gradientDrawable.setColor(colorInt)
        background = gradientDrawable
        invalidate()
    }

    override fun updateColor(colorInt: Int, strokeColorInt: Int) {
        gradientDrawable.setColor(colorInt)
        gradientDrawable.setStroke(strokeWidth, strokeColorInt)
        background = gradientDrawable
        invalidate()
    }
}
