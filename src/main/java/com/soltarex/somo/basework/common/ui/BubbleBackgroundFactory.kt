/*
 * Builds chat bubble backgrounds and the bubble text width limit from dimension and colour
 * resources. Every call reads the resources again and returns new drawables, with nothing cached.
 * User and AI bubbles use the same two corner dimensions and differ only in which bottom corner
 * gets the smaller tail radius, and in their colour layers and alpha. Corner arrays follow
 * GradientDrawable's order: top-left, top-right, bottom-right, bottom-left, each as an x,y pair.
 */
package com.soltarex.somo.basework.common.ui

import android.content.Context
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LayerDrawable
import androidx.core.content.ContextCompat
import com.soltarex.somo.basework.common.R

/**
 * 气泡背景工厂 — 统一 AI 气泡与用户气泡的背景创建
 */
object BubbleBackgroundFactory {
    // Corner radii
    private fun userBubbleCornerRadii(context: Context): FloatArray = context.resources.let {
        // The smaller tail radius sits in the third pair, which is the bottom-right corner.
        val radius = it.getDimension(R.dimen.bubble_corner_radius)
        val smallRadius = it.getDimension(R.dimen.bubble_corner_radius_tail)
        floatArrayOf(
            radius, radius,
            radius, radius,
            smallRadius, smallRadius,
            radius, radius,
        )
    }
    /**
     * Same as the user radii, except the tail radius is in the fourth pair, which is the
     * bottom-left corner.
     */
    private fun aiBubbleCornerRadii(context: Context): FloatArray = context.resources.let {
        val radius = it.getDimension(R.dimen.bubble_corner_radius)
        val smallRadius = it.getDimension(R.dimen.bubble_corner_radius_tail)
        floatArrayOf(
            radius, radius,
            radius, radius,
            radius, radius,
            smallRadius, smallRadius,
        )
    }
    // User bubble alpha variables
    private const val USER_BUBBLE_ALPHA_RATIO: Float  = 0.9f
    // AI bubble alpha variables
    private const val AI_BUBBLE_BOTTOM_ALPHA_RATIO: Float = 0.70f
    /**
     * Alpha values come from truncating 255 times the ratio: 0.70 gives 178, 0.29 gives 73 (from
     * 73.95), and 0.9 gives 229.
     */
    private const val AI_BUBBLE_TOP_ALPHA_RATIO: Float = 0.29f

    /**
     * 计算气泡文本最大宽度，结果可同时应用于用户气泡和 AI 气泡。
     */
    fun calcBubbleTextMaxWidth(context: Context): Int {
        val res = context.resources
        val screenWidth = res.displayMetrics.widthPixels
        val minMarginH = res.getDimensionPixelSize(R.dimen.bubble_max_width_offset)
        val paddingH = res.getDimensionPixelSize(R.dimen.bubble_padding_horizontal) * 2
        // Takes the full screen width, minus the minimum margin, minus the horizontal padding on
        // both sides. For example, a 1080 px screen with a 120 px offset and 16 px padding gives
        // 1080 − 120 − 32 = 928.
        return screenWidth - minMarginH - paddingH
    }

    /**
     * 创建 AI 气泡背景
     *
     * 采用双层纯色叠加：
     * - 底层：主背景色半透明 (alpha 178/255 ≈ 70%)
     * - 顶层：顶层色半透明 (alpha 73/255 ≈ 29%)
     *
     * 气泡形状：圆角矩形，左下角使用较小的尾角半径
     */
    fun createAIBubbleBackground(context: Context): Drawable {
        val radii = aiBubbleCornerRadii(context)

        val bgLayer = GradientDrawable().apply {
            setColor(ContextCompat.getColor(context, R.color.bubble_ai_bg))
            alpha = (255 * AI_BUBBLE_BOTTOM_ALPHA_RATIO).toInt()
            cornerRadii = radii
        }

        val gradientLayer = GradientDrawable().apply {
            setColor(ContextCompat.getColor(context, R.color.bubble_ai_top))
            alpha = (255 * AI_BUBBLE_TOP_ALPHA_RATIO).toInt()
            cornerRadii = radii
        }

        // LayerDrawable draws the array in order, so the top-colour layer is painted over the base
        // layer and the two alphas combine.
        return LayerDrawable(arrayOf(bgLayer, gradientLayer))
    }

    /**
     * 创建用户气泡背景
     *
     * 纯色背景 (alpha 229/255 ≈ 90%)
     *
     * 气泡形状：圆角矩形，右下角使用较小的尾角半径
     */
    fun createUserBubbleBackground(context: Context): Drawable {
        val radii = userBubbleCornerRadii(context)

        return GradientDrawable().apply {
            setColor(ContextCompat.getColor(context, R.color.bubble_user_bg))
            alpha = (255 * USER_BUBBLE_ALPHA_RATIO).toInt()
            cornerRadii = radii
        }
    }

}
