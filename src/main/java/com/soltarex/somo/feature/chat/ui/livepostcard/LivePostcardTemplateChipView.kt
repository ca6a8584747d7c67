/*
 * Draws one template as a rounded card: a centre-cropped image over a placeholder colour, with a
 * hidden check icon in the bottom-end corner. The composer fills in template and image and calls
 * setChipSelected to switch between a stroked foreground with the icon shown and no foreground
 * with the icon hidden.
 */
package com.soltarex.somo.feature.chat.ui.livepostcard

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.core.content.ContextCompat
import com.soltarex.somo.feature.chat.R
import app.postcard.LivePostcardTemplate

/**
 * 单个模板小卡片视图。
 *
 * 默认态：圆角卡片，底层为占位色的图片视图。
 *
 * 选中态：圆角描边，右下角显示选中图标。
 *
 * 只负责视觉与点击，选中状态由 [LivePostcardComposerView] 管理。
 */
class LivePostcardTemplateChipView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Internal, so the composer can load the template preview into it.
     */
    internal val image: ImageView
    private val selectedIcon: ImageView

    /**
     * Set by the composer, which reads its templateId to decide whether this chip is selected.
     */
    var template: LivePostcardTemplate? = null
    /**
     * Starts false, which matches the initial state of no foreground and a hidden icon.
     */
    private var chipSelected: Boolean = false

    init {
        val radius = resources.getDimension(R.dimen.live_postcard_template_card_corner_radius)
        background = GradientDrawable().apply {
            shape = GradientDrawable.RECTANGLE
            cornerRadius = radius
            setColor(Color.TRANSPARENT)
        }
        // Clips the image to the rounded outline of the card background.
        clipToOutline = true
        isClickable = true
        isFocusable = true

        image = ImageView(context).apply {
            scaleType = ImageView.ScaleType.CENTER_CROP
            setBackgroundColor(ContextCompat.getColor(context, R.color.live_postcard_template_placeholder_bg))
        }
        addView(image, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))

        val iconSize = resources.getDimensionPixelSize(R.dimen.live_postcard_template_selected_icon_size)
        val margin = resources.getDimensionPixelSize(R.dimen.live_postcard_template_selected_icon_inset)
        selectedIcon = ImageView(context).apply {
            setImageResource(R.drawable.ic_live_postcard_template_selected)
            scaleType = ImageView.ScaleType.FIT_CENTER
            // INVISIBLE keeps the icon's space in the layout while it is hidden.
            visibility = View.INVISIBLE
        }
        addView(selectedIcon, LayoutParams(iconSize, iconSize, Gravity.END or Gravity.BOTTOM).apply {
            bottomMargin = margin
            marginEnd = margin
        })
    }

    /** 切换选中态：更新前景描边与选中图标。*/
    fun setChipSelected(value: Boolean) {
        // Repeated calls with the same state return without rebuilding the foreground drawable.
        if (chipSelected == value) return
        chipSelected = value
        // 描边沿边线居中绘制，圆角减去半个描边宽度以贴合卡片圆角；未选中时无前景。
        val foreground = if (value) {
            val radius = resources.getDimension(R.dimen.live_postcard_template_card_corner_radius)
            val strokePx = resources.getDimensionPixelSize(R.dimen.live_postcard_template_border_width)
            GradientDrawable().apply {
                shape = GradientDrawable.RECTANGLE
                // For example, an 8px corner radius with a 2px stroke gives a stroke radius of
                // 7px.
                cornerRadius = radius - strokePx / 2f
                setStroke(strokePx, ContextCompat.getColor(context, R.color.live_postcard_template_border))
            }
        } else {
            null
        }
        setForeground(foreground)
        // The icon follows the same flag as the foreground, so the border and icon are always
        // shown or hidden together.
        selectedIcon.visibility = if (chipSelected) View.VISIBLE else View.INVISIBLE
    }
}
