/*
 * Builds a drawable that paints a rounded shape with a soft shadow behind it. The Builder collects
 * colors, corner radius, blur and offsets and hands them to the private constructor. setBounds
 * then derives a shadow rectangle and a shape rectangle, and draw paints the shadow first and the
 * shape over it with the same corner radius. Nothing is drawn before setBounds runs, because both
 * rectangles start null.
 */
package com.lorvodex.widgets.tips

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.drawable.Drawable

class NotificationDrawable private constructor(
        private val mShapeColor: Int,
        private val mShapeRadius: Int,
        private val mShadowColor: Int,
        val mShadowRadius: Int,
        val mOffsetX: Int,
        val mOffsetY: Int) : Drawable() {
    private val mShadowPaint: Paint
    private val mShapePaint: Paint
    var mRect: Rect? = null
    var shapeRect: Rect? = null

    override fun draw(canvas: Canvas) {
        // The shape color is set again on every draw, so the shape always uses the color given to
        // the Builder.
        mShapePaint.color = mShapeColor
        mRect?.let {
            // The shadow paint's own color is transparent, so only its shadow layer shows.
            canvas.drawRoundRect(RectF(it), mShapeRadius.toFloat(), mShapeRadius.toFloat(), mShadowPaint)
        }
        shapeRect?.let {
            canvas.drawRoundRect(RectF(it), mShapeRadius.toFloat(), mShapeRadius.toFloat(), mShapePaint)
        }
    }

    /**
     * Only the shadow paint takes the alpha; the shape paint keeps full alpha.
     */
    override fun setAlpha(alpha: Int) {
        mShadowPaint.alpha = alpha
    }

    override fun setBounds(left: Int, top: Int, right: Int, bottom: Int) {
        super.setBounds(left, top, right, bottom)
        // Each side is inset by blur plus offset; with blur 4, offset 2 and bounds 0..100 the
        // shadow rectangle spans 6..94.
        val offsetX = mShadowRadius + mOffsetX
        val offsetY = mShadowRadius + mOffsetY
        mRect = Rect(left + offsetX, top + offsetY, right - offsetX, bottom - offsetY)
        shapeRect = Rect(left, top, right, bottom)
    }

    /**
     * Like setAlpha, the filter reaches only the shadow paint.
     */
    override fun setColorFilter(colorFilter: ColorFilter?) {
        mShadowPaint.colorFilter = colorFilter
    }

    override fun getOpacity(): Int {
        return PixelFormat.TRANSLUCENT
    }

    init {
        mShadowPaint = Paint()
        mShadowPaint.color = Color.TRANSPARENT
        mShadowPaint.isAntiAlias = true
        mShadowPaint.setShadowLayer(
                mShadowRadius.toFloat(),
                mOffsetX.toFloat(),
                mOffsetY.toFloat(),
                mShadowColor)
        mShadowPaint.xfermode = PorterDuffXfermode(PorterDuff.Mode.DST_ATOP)
        mShapePaint = Paint(Paint.ANTI_ALIAS_FLAG)
    }

    /**
     * Every value defaults to 0, and a color of 0 is fully transparent, so unset colors draw
     * nothing visible.
     */
    class Builder {
        private var mShapeColor = 0
        private var mShapeRadius = 0
        private var mShadowColor = 0
        private var mShadowBlur = 0
        private var mShadowOffsetX = 0
        private var mShadowOffsetY = 0

        fun setShapeColor(color: Int): Builder {
            mShapeColor = color
            return this
        }

        fun setShapeRadius(radius: Int): Builder {
            mShapeRadius = radius
            return this
        }

        fun setShadowColor(shadowColor: Int): Builder {
            mShadowColor = shadowColor
            return this
        }

        fun setShadowBlur(blur: Int): Builder {
            mShadowBlur = blur
            return this
        }

        fun setShadowOffsetX(mShadowOffsetX: Int): Builder {
            this.mShadowOffsetX = mShadowOffsetX
            return this
        }

        fun setShadowOffsetY(mShadowOffsetY: Int): Builder {
            this.mShadowOffsetY = mShadowOffsetY
            return this
        }

        fun build(): NotificationDrawable {
            // The blur value becomes mShadowRadius, which sets both the shadow layer's blur and
            // part of the inset in setBounds.
            return NotificationDrawable(
                    mShapeColor,
                    mShapeRadius,
                    mShadowColor,
                    mShadowBlur,
                    mShadowOffsetX,
                    mShadowOffsetY
            )
        }
    }
}
