/*
 * A text view that tints its text through a vertical shader so the bottom two lines fade to
 * transparent while more text lies below, and stay a flat gray otherwise. Both gradients are
 * rebuilt on size change, finger move and scroll, because their band is placed using scrollY and
 * must follow the visible bottom edge. onDraw then picks one gradient before the text is painted.
 */
package com.lorvodex.ui.textview

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.LinearGradient
import android.graphics.Shader
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.appcompat.widget.AppCompatTextView
import com.lorvodex.widgets.R
import com.lorvodex.xhstheme.utils.SkinResourcesUtils

class XYScrollTextView(context: Context, attrs: AttributeSet) : AppCompatTextView(context, attrs) {

    var shadeGradient: LinearGradient? = null
    var normalGradient: LinearGradient? = null

    var mShader: Shader? = null

    private fun drawGradient() {
        // Estimates the full text height as lineCount times lineHeight; a positive direction in
        // canScrollVertically means content remains below.
        val mHeight: Int = lineCount * lineHeight
        if (mHeight > measuredHeight && canScrollVertically(3)) {
            paint.shader = shadeGradient
        } else {
            paint.shader = normalGradient
        }
    }

    private fun initGradient() {
        // Band runs from two line heights above the visible bottom to the bottom; e.g. height 300,
        // lineHeight 40, scrollY 100 gives y 320 to 400.
        shadeGradient = LinearGradient(0f, measuredHeight - 2f * lineHeight + scrollY,
                0f, measuredHeight.toFloat() + scrollY,
                SkinResourcesUtils.getColor(R.color.xhsTheme_colorGrayLevel1_alpha_80),
                SkinResourcesUtils.getColor(R.color.xhsTheme_colorTransparent),
                Shader.TileMode.CLAMP)
        // Same band but one color at both ends, so text is uniformly gray with no fade.
        normalGradient = LinearGradient(0f, measuredHeight - 2f * lineHeight + scrollY,
                0f, measuredHeight.toFloat() + scrollY,
                SkinResourcesUtils.getColor(R.color.xhsTheme_colorGrayLevel1_alpha_80),
                SkinResourcesUtils.getColor(R.color.xhsTheme_colorGrayLevel1_alpha_80),
                Shader.TileMode.CLAMP)
    }

    override fun onDraw(canvas: Canvas?) {
        // Must run before super.onDraw so the text is painted with the chosen shader.
        drawGradient()
        super.onDraw(canvas)
    }

    /**
     * when view size changed, change gradient size;
     */
    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        initGradient()
        mShader = paint.shader
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        // Only finger moves rebuild the band here.
        if (event?.action == MotionEvent.ACTION_MOVE) {
            initGradient()
        }
        return super.onTouchEvent(event)
    }

    override fun onScrollChanged(horiz: Int, vert: Int, oldHoriz: Int, oldVert: Int) {
        super.onScrollChanged(horiz, vert, oldHoriz, oldVert)
        // Any scroll, including fling and programmatic scrolls, moves the fade band with scrollY.
        initGradient()
    }
}
