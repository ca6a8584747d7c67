/*
 * Gives a RelativeLayout a rounded-rectangle background built from XML attributes. In init,
 * parseAttribute copies the radii, stroke, fill and an optional drawable into fields. initView
 * then turns them into gradientDrawable, or installs the drawable with a rounded outline. Both
 * steps run only when an AttributeSet is passed. Later, setSelectColor and updateColor recolor
 * that same gradientDrawable and reinstall it, while setColorDrawable swaps in a resource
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
import android.widget.RelativeLayout
import androidx.core.content.res.ResourcesCompat
import com.lorvodex.widgets.R

open class SelectRoundRelativeLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr ), SelectRoundLayout {
    /**
     * When present, this becomes the initial background in place of gradientDrawable, and the
     * outline shapes its corners instead.
     */
    private var colorDrawable: Drawable? = null // 支持drawable

    /**
     * Any value above zero overrides all four corner radii below.
     */
    private var radius = 0f
    private var topLeftRadius: Float = 0f
    private var topRightRadius: Float = 0f
    private var bottomLeftRadius: Float = 0f
    private var bottomRightRadius: Float = 0f

    private var strokeWidth = 0
    private var strokeColor = 0

    /**
     * Initialized before init runs, so a view built without attributes keeps this default.
     */
    private var fillColor = getColor(context, R.color.xhsTheme_colorTransparent, isInEditMode)
    /**
     * One shared instance: the color setters change it in place, and callers holding it see those
     * changes.
     */
    val gradientDrawable: GradientDrawable = GradientDrawable()

    init {
        //添加属性解析
        attrs?.let {
            // Clipping to the outline is what rounds the corners on the drawable branch.
            clipToOutline = true
            parseAttribute(context, it)
            initView()
        }
    }

    private fun initView() {
        gradientDrawable.shape = GradientDrawable.RECTANGLE
        gradientDrawable.setColor(fillColor)
        gradientDrawable.setStroke(strokeWidth, strokeColor)
        // Example: radius 8 and top-left 4 give four 8px corners, while radius 0 and top-left 4
        // round only the top-left corner.
        if (radius > 0) {
            gradientDrawable.cornerRadius = radius
        } else {
            // Pairs are x then y, clockwise from top-left, so bottom-right comes before
            // bottom-left.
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
                    // Only the uniform radius is used here, so per-corner values do not affect
                    // clipping, and radius 0 clips to a plain rectangle.
                    outline?.setRoundRect(0, 0, measuredWidth, measuredHeight, radius)
                }
            }
        } else {
            background = gradientDrawable
        }
    }

    private fun parseAttribute(context: Context, attrs: AttributeSet) {
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.Widgets_RelativeLayout)
        radius = typedArray.getDimensionPixelSize(
            R.styleable.Widgets_RelativeLayout_widgets_round_radius,
            0
        ).toFloat()
        topLeftRadius = typedArray.getDimensionPixelSize(
            R.styleable.Widgets_RelativeLayout_widgets_round_top_left_radius,
            0
        ).toFloat()
        topRightRadius = typedArray.getDimensionPixelSize(
            R.styleable.Widgets_RelativeLayout_widgets_round_top_right_radius,
            0
        ).toFloat()
        bottomLeftRadius = typedArray.getDimensionPixelSize(
            R.styleable.Widgets_RelativeLayout_widgets_round_bottom_left_radius,
            0
        ).toFloat()
        bottomRightRadius = typedArray.getDimensionPixelSize(
            R.styleable.Widgets_RelativeLayout_widgets_round_bottom_right_radius,
            0
        ).toFloat()

        // updateColor reuses this width, so a width of 0 leaves any stroke color invisible.
        strokeWidth = typedArray.getDimensionPixelOffset(
            R.styleable.Widgets_RelativeLayout_widgets_round_stroke_width, 0
        )

        val id_for_color = typedArray.getResourceId(
            R.styleable.Widgets_RelativeLayout_widgets_round_color,
            R.color.xhsTheme_colorTransparent
        )

        fillColor = getColor(context, id_for_color, isInEditMode)
        // Null when the attribute is absent, which sends initView down the gradientDrawable path.
        colorDrawable = typedArray.getDrawable(R.styleable.Widgets_RelativeLayout_widgets_round_drawable)

        val id_storke_color = typedArray.getResourceId(
            R.styleable.Widgets_RelativeLayout_widgets_round_stroke_color,
            R.color.xhsTheme_colorTransparent
        )
        strokeColor = getColor(context, id_storke_color, isInEditMode)
        typedArray.recycle()
    }

    override fun setColorDrawable(
        drawableId: Int
    ) {
        // A null drawable leaves the background unchanged, and the outline provider is never
        // touched here.
        ResourcesCompat.getDrawable(this.resources, drawableId, null)
            ?.let {
                background = it
            }
    }

    override fun setSelectColor(colorInt: Int) {
        gradientDrawable.setColor(colorInt)
        // Reinstalling replaces any drawable set from XML or through setColorDrawable.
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
