/*
 * Builds the drawables for a floating tip: a rounded-rectangle background, and arrows made of a
 * coloured GradientDrawable wrapped in a RotateDrawable. One arrow is built in code with a fixed
 * 45° turn. The down, left and up arrows are loaded from drawable resources, and only their inner
 * shape is recoloured.
 */
package com.lorvodex.widgets.floatlayer.element

import android.annotation.TargetApi
import android.content.Context
import android.content.res.Resources
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.RotateDrawable
import android.os.Build

import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat

import com.lorvodex.widgets.R

object GraphUtils {
    /**
     * 返回气泡要用的箭头样式
     */
    @JvmStatic
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    fun createFloatTipArrow(context: Context, color: Int): Drawable? {
        // Here `color` is a colour resource id resolved through ContextCompat, while the other
        // builders take a ready colour int.
        val arrowShape = GradientDrawable()
        arrowShape.setColor(ContextCompat.getColor(context, color))
        arrowShape.shape = GradientDrawable.RECTANGLE
        val rotateDrawable = RotateDrawable()
        rotateDrawable.drawable = arrowShape

        //顺时针
        rotateDrawable.fromDegrees = 45f
        // From and to are both 45, so the rotation stays at 45 degrees whatever level the drawable
        // is set to.
        rotateDrawable.toDegrees = 45f

        //默认 0,0 位于视图的左上角,1,1 位于视图的右下角.
        rotateDrawable.pivotX = -0.4f;
        // The pivot is a fraction of the bounds and may lie outside them: with 20×20 px bounds it
        // sits at x = -8 px, y = 17.4 px.
        rotateDrawable.pivotY = 0.87f;
        return rotateDrawable
    }

    /**
     * 返回气泡要用的背景样式
     */
    @JvmStatic
    fun createFloatTipBackground(radius: Float, color: Int): Drawable? {
        val backgroundShape = GradientDrawable()
        backgroundShape.setColor(color)
        backgroundShape.shape = GradientDrawable.RECTANGLE
        // The radius is in pixels and is applied to all four corners.
        backgroundShape.cornerRadius = radius
        return backgroundShape

    }

    @JvmStatic
    fun createFloatTipDownArrow(context: Context, color: Int, theme: Resources.Theme?): Drawable? {
        // The loaded drawable must be a RotateDrawable that wraps a GradientDrawable, or the casts
        // throw. A null load returns null.
        return (ResourcesCompat.getDrawable(
            context.resources,
            R.drawable.widgets_element_shape_tip_down_triangle,
            theme
        ) as RotateDrawable?)?.apply {
            (this.drawable as GradientDrawable).setColor(color)
        }
    }

    @JvmStatic
    fun createFloatTipLeftArrow(context: Context, color: Int, theme: Resources.Theme?): Drawable? {
        return (ResourcesCompat.getDrawable(
            context.resources,
            R.drawable.widgets_element_shape_tip_left_triangle,
            theme
        ) as RotateDrawable?)?.apply {
            (this.drawable as GradientDrawable).setColor(color)
        }
    }

    @JvmStatic
    fun createFloatTipUpArrow(context: Context, color: Int, theme: Resources.Theme?): Drawable? {
        return (ResourcesCompat.getDrawable(
            context.resources,
            R.drawable.widgets_element_shape_tip_up_triangle,
            theme
        ) as RotateDrawable?)?.apply {
            (this.drawable as GradientDrawable).setColor(color)
        }
    }
}
