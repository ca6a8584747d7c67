/*
 * Builds and keeps current a rounded, state-aware background and text color for the wrapped View.
 * `init` reads XML attributes into five style objects, then `setTextColorStateList` and
 * `setBackgroundCompat` turn them into a text `ColorStateList` and a `StateListDrawable`, which is
 * wrapped in a `RippleDrawable` when ripple is enabled. Any skin other than the default counts as
 * dark mode; `refreshShape` re-reads this and rebuilds both outputs on a skin change or on attach.
 * The public style setters change one style object and then rebuild. `buildPath` fills the shared
 * `path` from the same radius settings for callers that clip to it.
 */
package com.lorvodex.ui.roudview

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Path
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.RippleDrawable
import android.graphics.drawable.StateListDrawable
import android.util.AttributeSet
import android.view.View
import android.widget.TextView

import com.lorvodex.ui.roudview.style.BackgroundStyle
import com.lorvodex.ui.roudview.style.RadiusStyle
import com.lorvodex.ui.roudview.style.RoundRadiusStyle
import com.lorvodex.ui.roudview.style.StrokeStyle
import com.lorvodex.ui.roudview.style.TextStyle
import com.lorvodex.widgets.R
import com.lorvodex.xhstheme.SkinConfig
import com.lorvodex.xhstheme.SkinManager

/**
 * Is registered as a skin listener only between `onAttachedToWindow` and `onDetachedFromWindow`,
 * so skin changes made while detached are caught by the check on attach.
 */
class RoundViewDelegate(private val view: View) : SkinManager.OnSkinChangeListener {

    private var backgroundStyle = BackgroundStyle()
    private var textStyle = TextStyle()
    private var strokeStyle = StrokeStyle()
    private var radiusStyle = RadiusStyle()
    private var roundRadiusStyle = RoundRadiusStyle()
    /**
     * Is taken once when the delegate is constructed, and then only changes in `refreshShape`.
     * `onAttachedToWindow` compares it with the live skin to see whether the skin changed while no
     * listener was registered.
     */
    private var isDarkMode = !SkinConfig.isDefaultSkin()
    var isRippleEnable: Boolean = false
    var isRadiusHalfHeight: Boolean = false
        private set
    var clipPath: Boolean = false
    /**
     * Is one shared instance that `buildPath` resets and refills, so callers always read the most
     * recent build.
     */
    val path = Path()

    /**
     * Insets the rectangle by the view's padding. For example, a 100x40 view with padding 8 on
     * every side gives the rect (8, 8, 92, 32). The corner array holds one x,y pair per corner,
     * clockwise from top-left.
     */
    private fun addPath(cornerRadius: FloatArray, width: Int, height: Int) {
        path.addRoundRect(
            RectF(
                view.paddingLeft.toFloat(),
                view.paddingTop.toFloat(),
                width.toFloat() - view.paddingRight,
                height.toFloat() - view.paddingBottom,
            ),
            cornerRadius,
            Path.Direction.CW
        )
    }

    /**
     * Uses a two-color gradient when the disabled gradient colors apply for the current mode, and
     * otherwise a solid disabled color. `toInt` truncates the stroke width, so 1.5px draws as 1px.
     */
    private fun createDisableDrawable(): Drawable {
        val drawable = GradientDrawable()
        setCornersRadii(drawable)
        if (backgroundStyle.canApplyDisableGradient(isDarkMode)) {
            drawable.orientation = backgroundStyle.gradientOrientation
            drawable.colors = intArrayOf(
                backgroundStyle.getColorDisableStartFallback(isDarkMode),
                backgroundStyle.getColorDisableEndFallback(isDarkMode)
            )
        } else {
            drawable.setColor(backgroundStyle.getDisableColorFallback(isDarkMode))
        }
        drawable.setStroke(
            strokeStyle.strokeWidth.toInt(),
            strokeStyle.getStrokeDisableColorFallback(isDarkMode)
        )

        return drawable
    }

    /**
     * Serves as the fallback entry of the state list, used when no pressed, focused, disabled or
     * selected spec matches.
     */
    private fun createNormalGradientDrawable(): GradientDrawable {
        val drawable = GradientDrawable()
        setCornersRadii(drawable)
        drawable.shape = GradientDrawable.RECTANGLE
        drawable.setStroke(
            strokeStyle.strokeWidth.toInt(),
            strokeStyle.getStrokeColorFallback(isDarkMode)
        )
        if (backgroundStyle.canApplyNormalGradient(isDarkMode)) {
            drawable.orientation = backgroundStyle.gradientOrientation
            drawable.colors = intArrayOf(
                backgroundStyle.getColorNormalStartFallback(isDarkMode),
                backgroundStyle.getColorNormalEndFallback(isDarkMode)
            )
        } else {
            drawable.setColor(backgroundStyle.getNormalColorFallback(isDarkMode))
        }
        return drawable
    }

    private fun createPressedDrawable(): Drawable {
        val drawable = GradientDrawable()
        setCornersRadii(drawable)
        if (backgroundStyle.canApplyPressedGradient(isDarkMode)) {
            drawable.orientation = backgroundStyle.gradientOrientation
            drawable.colors = intArrayOf(
                backgroundStyle.getColorPressedStartFallback(isDarkMode),
                backgroundStyle.getColorPressedEndFallback(isDarkMode)
            )
        } else {
            drawable.setColor(backgroundStyle.getPressedColorFallback(isDarkMode))
        }
        drawable.setStroke(
            strokeStyle.strokeWidth.toInt(),
            strokeStyle.getStrokePressColorFallback(isDarkMode)
        )

        return drawable
    }

    /**
     * A `ColorStateList` returns the first entry whose states match. Pressed, focused and
     * activated therefore all give the pressed ripple color, and the empty set at the end catches
     * every other state.
     */
    private fun createRippleColorStateList(): ColorStateList {
        val states = arrayOf(
            intArrayOf(android.R.attr.state_pressed),
            intArrayOf(android.R.attr.state_focused),
            intArrayOf(android.R.attr.state_activated),
            intArrayOf()
        )
        val normalRipple = backgroundStyle.getColorRippleNormalFallback(isDarkMode)
        val pressedRipple = backgroundStyle.getColorRipplePressedFallback(isDarkMode)
        val colors = intArrayOf(
            pressedRipple,
            pressedRipple,
            pressedRipple,
            normalRipple
        )
        return ColorStateList(states, colors)
    }

    /**
     * `StateListDrawable` shows the first matching entry, so this order decides overlaps. A
     * pressed view that is also disabled shows the pressed drawable, while a disabled view that is
     * selected shows the disabled drawable. Each call creates new drawables rather than reusing
     * old ones.
     */
    private fun createStateListDrawable(): StateListDrawable {
        val drawable = StateListDrawable()
        drawable.addState(intArrayOf(android.R.attr.state_pressed), createPressedDrawable())
        drawable.addState(intArrayOf(android.R.attr.state_focused), createPressedDrawable())
        // A negative state id matches when that state is absent, which here means the view is not
        // enabled.
        drawable.addState(intArrayOf(-android.R.attr.state_enabled), createDisableDrawable())
        drawable.addState(intArrayOf(android.R.attr.state_selected), createPressedDrawable())
        drawable.addState(intArrayOf(), createNormalGradientDrawable())
        return drawable
    }

    /**
     * The colors are placed in the same order as the states. Because the pressed entry also
     * requires enabled, a disabled view that is pressed falls through to the disabled color.
     */
    private fun getColorStateList(normal: Int, pressed: Int, colorDisableColor: Int): ColorStateList {
        val colors = intArrayOf(pressed, colorDisableColor, normal)
        val states = arrayOf(
            intArrayOf(android.R.attr.state_pressed, android.R.attr.state_enabled),
            intArrayOf(-android.R.attr.state_enabled),
            intArrayOf()
        )
        return ColorStateList(states, colors)
    }

    /**
     * Several fallbacks read fields set just before them, so the order of these lines matters. For
     * example, if only `rv_colorNormal` is given, the pressed color takes it and the disabled
     * color then takes the pressed color, so all three states share one color. Text disabled
     * colors do not chain this way. With a null attribute set this returns early, and
     * `obtainAttributes` still builds from the style defaults.
     */
    private fun initAttributes(context: Context, attributeSet: AttributeSet?) {
        if (attributeSet == null) return

        val typedArray = context.obtainStyledAttributes(attributeSet, R.styleable.RoundBackground)

        strokeStyle.strokeColor = typedArray.getColor(R.styleable.RoundBackground_rv_strokeColor, strokeStyle.strokeColor)
        strokeStyle.strokeColorDark = typedArray.getColor(R.styleable.RoundBackground_rv_strokeColorDark, strokeStyle.strokeColorDark)
        strokeStyle.strokePressColor = typedArray.getColor(R.styleable.RoundBackground_rv_strokePressColor, strokeStyle.strokeColor)
        strokeStyle.strokePressColorDark = typedArray.getColor(R.styleable.RoundBackground_rv_strokePressColorDark, strokeStyle.strokeColorDark)
        strokeStyle.strokeDisableColor = typedArray.getColor(R.styleable.RoundBackground_rv_strokeDisableColor, strokeStyle.strokePressColor)
        strokeStyle.strokeDisableColorDark = typedArray.getColor(R.styleable.RoundBackground_rv_strokeDisableColorDark, strokeStyle.strokePressColorDark)
        strokeStyle.strokeWidth = typedArray.getDimension(R.styleable.RoundBackground_rv_strokeWidth, strokeStyle.strokeWidth)

        textStyle.normalTextColor = typedArray.getColor(R.styleable.RoundBackground_rv_colorNormalText, textStyle.normalTextColor)
        textStyle.normalTextColorDark = typedArray.getColor(R.styleable.RoundBackground_rv_colorNormalTextDark, textStyle.normalTextColorDark)
        textStyle.pressedTextColor = typedArray.getColor(R.styleable.RoundBackground_rv_colorPressedText, textStyle.normalTextColor)
        textStyle.pressedTextColorDark = typedArray.getColor(R.styleable.RoundBackground_rv_colorPressedTextDark, textStyle.normalTextColorDark)
        textStyle.disableTextColor = typedArray.getColor(R.styleable.RoundBackground_rv_colorDisableText, textStyle.disableTextColor)
        textStyle.disableTextColorDark = typedArray.getColor(R.styleable.RoundBackground_rv_colorDisableTextDark, textStyle.disableTextColorDark)

        backgroundStyle.colorNormal = typedArray.getColor(R.styleable.RoundBackground_rv_colorNormal, backgroundStyle.colorNormal)
        backgroundStyle.colorNormalDark = typedArray.getColor(R.styleable.RoundBackground_rv_colorNormalDark, backgroundStyle.colorNormalDark)
        backgroundStyle.colorPressed = typedArray.getColor(R.styleable.RoundBackground_rv_colorPressed, backgroundStyle.colorNormal)
        backgroundStyle.colorPressedDark = typedArray.getColor(R.styleable.RoundBackground_rv_colorPressedDark, backgroundStyle.colorNormalDark)
        backgroundStyle.colorDisable = typedArray.getColor(R.styleable.RoundBackground_rv_colorDisable, backgroundStyle.colorPressed)
        backgroundStyle.colorDisableDark = typedArray.getColor(R.styleable.RoundBackground_rv_colorDisableDark, backgroundStyle.colorPressedDark)

        backgroundStyle.colorNormalStart = typedArray.getColor(R.styleable.RoundBackground_rv_colorNormalStart, backgroundStyle.colorNormalStart)
        backgroundStyle.colorNormalStartDark = typedArray.getColor(R.styleable.RoundBackground_rv_colorNormalStartDark, backgroundStyle.colorNormalStartDark)
        backgroundStyle.colorNormalEnd = typedArray.getColor(R.styleable.RoundBackground_rv_colorNormalEnd, backgroundStyle.colorNormalEnd)
        backgroundStyle.colorNormalEndDark = typedArray.getColor(R.styleable.RoundBackground_rv_colorNormalEndDark, backgroundStyle.colorNormalEndDark)

        backgroundStyle.colorPressedStart = typedArray.getColor(R.styleable.RoundBackground_rv_colorPressedStart, backgroundStyle.colorPressedStart)
        backgroundStyle.colorPressedStartDark = typedArray.getColor(R.styleable.RoundBackground_rv_colorPressedStartDark, backgroundStyle.colorPressedStartDark)
        backgroundStyle.colorPressedEnd = typedArray.getColor(R.styleable.RoundBackground_rv_colorPressedEnd, backgroundStyle.colorPressedEnd)
        backgroundStyle.colorPressedEndDark = typedArray.getColor(R.styleable.RoundBackground_rv_colorPressedEndDark, backgroundStyle.colorPressedEndDark)

        // Passes the raw enum value, defaulting to 0; `BackgroundStyle` maps it to a
        // `GradientDrawable` orientation.
        backgroundStyle.applyGradientOrientation(typedArray.getInt(R.styleable.RoundBackground_rv_gradientOrientation, 0))

        backgroundStyle.colorRippleNormal = typedArray.getColor(R.styleable.RoundBackground_rv_colorRippleNormal, backgroundStyle.colorRippleNormal)
        backgroundStyle.colorRippleNormalDark = typedArray.getColor(R.styleable.RoundBackground_rv_colorRippleNormalDark, backgroundStyle.colorRippleNormalDark)
        backgroundStyle.colorRipplePressed = typedArray.getColor(R.styleable.RoundBackground_rv_colorRipplePressed, backgroundStyle.colorRipplePressed)
        backgroundStyle.colorRipplePressedDark = typedArray.getColor(R.styleable.RoundBackground_rv_colorRipplePressedDark, backgroundStyle.colorRipplePressedDark)

        backgroundStyle.colorDisableStart = typedArray.getColor(R.styleable.RoundBackground_rv_colorDisableStart, backgroundStyle.colorDisableStart)
        backgroundStyle.colorDisableStartDark = typedArray.getColor(R.styleable.RoundBackground_rv_colorDisableStartDark, backgroundStyle.colorDisableStartDark)
        backgroundStyle.colorDisableEnd = typedArray.getColor(R.styleable.RoundBackground_rv_colorDisableEnd, backgroundStyle.colorDisableEnd)
        backgroundStyle.colorDisableEndDark = typedArray.getColor(R.styleable.RoundBackground_rv_colorDisableEndDark, backgroundStyle.colorDisableEndDark)

        // These default to 0f instead of the current field values, so inflating always replaces
        // any earlier radius settings.
        radiusStyle.cornerRadius = typedArray.getDimension(R.styleable.RoundBackground_rv_cornerRadius, 0f)
        roundRadiusStyle.radius_TL = typedArray.getDimension(R.styleable.RoundBackground_rv_radius_TL, 0f)
        roundRadiusStyle.radius_TR = typedArray.getDimension(R.styleable.RoundBackground_rv_radius_TR, 0f)
        roundRadiusStyle.radius_BR = typedArray.getDimension(R.styleable.RoundBackground_rv_radius_BR, 0f)
        roundRadiusStyle.radius_BL = typedArray.getDimension(R.styleable.RoundBackground_rv_radius_BL, 0f)

        this.isRippleEnable = typedArray.getBoolean(R.styleable.RoundBackground_rv_isRippleEnable, false)
        this.isRadiusHalfHeight = typedArray.getBoolean(R.styleable.RoundBackground_rv_isRadiusHalfHeight, false)

        clipPath = typedArray.getBoolean(R.styleable.RoundBackground_rv_clipPath, false)

        typedArray.recycle()
    }

    /**
     * Attributes must be read before the text colors and background are built, because both
     * builders read the style fields.
     */
    private fun obtainAttributes(context: Context, attrs: AttributeSet?) {
        initAttributes(context, attrs)
        setTextColorStateList()
        setBackgroundCompat()
    }

    /**
     * Rebuilds colors only. `path` holds no colors and is left unchanged.
     */
    private fun refreshShape() {
        isDarkMode = !SkinConfig.isDefaultSkin()
        setTextColorStateList()
        setBackgroundCompat()
    }

    /**
     * A nonzero uniform radius takes precedence; when it is 0 the four corner radii are used. For
     * example, TL=16 with the others at 0 rounds only the top-left corner, and all zeros give
     * square corners.
     */
    private fun setCornersRadii(drawable: GradientDrawable) {
        if (radiusStyle.cornerRadius != 0f) {
            drawable.cornerRadius = radiusStyle.cornerRadius
        } else {
            val radius_topLeft = roundRadiusStyle.radius_TL
            val radius_topRight = roundRadiusStyle.radius_TR
            val radius_bottomRight = roundRadiusStyle.radius_BR
            val radius_bottomLeft = roundRadiusStyle.radius_BL

            drawable.cornerRadii = floatArrayOf(radius_topLeft, radius_topLeft,
                radius_topRight, radius_topRight,
                radius_bottomRight, radius_bottomRight,
                radius_bottomLeft, radius_bottomLeft
            )
        }
    }

    private fun setTextColorStateList() {
        val textView = view as? TextView
        if (textView != null) {
            textView.setTextColor(
                getColorStateList(
                    textStyle.getNormalTextColorFallback(textView, isDarkMode),
                    textStyle.getPressedTextColorFallback(textView, isDarkMode),
                    textStyle.getDisableTextColorFallback(textView, isDarkMode)
                )
            )
        }
    }

    /**
     * Uses the same radius precedence as `setCornersRadii`, so the clip shape matches the
     * background corners. The background covers the full bounds, while this path is inset by
     * padding. The style setters do not rebuild the path, so call this again with the current size
     * after a size or radius change.
     */
    fun buildPath(width: Int, height: Int) {
        path.reset()
        if (radiusStyle.cornerRadius != 0f) {
            val cornerRadius = radiusStyle.cornerRadius
            val cornerArray = floatArrayOf(
                cornerRadius, cornerRadius, // Top-left
                cornerRadius, cornerRadius, // Top-right
                cornerRadius, cornerRadius, // Bottom-right
                cornerRadius, cornerRadius  // Bottom-left
            )
            addPath(cornerArray, width, height)
        } else {
            val topLeft = roundRadiusStyle.radius_TL
            val topRight = roundRadiusStyle.radius_TR
            val bottomRight = roundRadiusStyle.radius_BR
            val bottomLeft = roundRadiusStyle.radius_BL
            val roundCornerArray = floatArrayOf(
                topLeft, topLeft,
                topRight, topRight,
                bottomRight, bottomRight,
                bottomLeft, bottomLeft
            )
            addPath(roundCornerArray, width, height)
        }
    }

    /**
     * Owners call this once, with the attributes passed to the view's constructor, to apply the
     * initial look.
     */
    internal fun init(context: Context, attrs: AttributeSet?) {
        obtainAttributes(context, attrs)
    }

    /**
     * Registers for skin changes and then catches up on any change made while detached, when no
     * callback could arrive.
     */
    fun onAttachedToWindow() {
        //监听换肤改变
        SkinManager.getInstance(view.context).addSkinChangeListener(this)
        val currentIsDarkMode = !SkinConfig.isDefaultSkin()
        if (isDarkMode != currentIsDarkMode) {
            refreshShape()
        }
    }

    /**
     * Removes the listener so that the skin manager no longer calls back into a detached view.
     */
    fun onDetachedFromWindow() {
        //移除换肤监听
        SkinManager.getInstance(view.context).removeSkinChangeListener(this)
    }

    /**
     * The skin ids are not used, because `refreshShape` reads the current skin itself.
     */
    override fun onSkinChange(manager: SkinManager?, oldSkin: Int, newSkin: Int) {
        refreshShape()
    }

    /**
     * Setting a background can replace the view's padding with the drawable's own padding. Saving
     * the padding first and restoring it afterwards keeps the values set in layout.
     */
    internal fun setBackgroundCompat() {
        val drawable = createStateListDrawable()
        val paddingLeft = view.paddingLeft
        val paddingTop = view.paddingTop
        val paddingRight = view.paddingRight
        val paddingBottom = view.paddingBottom

        if (isRippleEnable) {
            // With a null mask, the ripple is clipped to the state-list content, so it follows the
            // rounded corners.
            view.background = RippleDrawable(createRippleColorStateList(), drawable, null)
        } else {
            view.background = drawable
        }

        view.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom)
    }

    /**
     * Each setter returns the delegate so calls can be chained. This one rebuilds only the
     * background, not the text colors.
     */
    fun setBackgroundStyle(block: BackgroundStyle.() -> Unit): RoundViewDelegate {
        backgroundStyle.block()
        setBackgroundCompat()
        return this
    }

    /**
     * Clears both radius styles so the corners come only from the last setter used. Without
     * clearing, a zero uniform radius would fall back to stale per-corner values.
     */
    fun setRadiusStyle(block: RadiusStyle.() -> Unit): RoundViewDelegate {
        roundRadiusStyle.clear()
        radiusStyle.clear()
        radiusStyle.block()
        setBackgroundCompat()
        return this
    }

    /**
     * Clears the uniform radius as well, because any nonzero uniform value would otherwise
     * override the per-corner radii set here.
     */
    fun setRoundRadiusStyle(block: RoundRadiusStyle.() -> Unit): RoundViewDelegate {
        radiusStyle.clear()
        roundRadiusStyle.clear()
        roundRadiusStyle.block()
        setBackgroundCompat()
        return this
    }

    fun setStrokeStyle(block: StrokeStyle.() -> Unit): RoundViewDelegate {
        strokeStyle.block()
        setBackgroundCompat()
        return this
    }

    /**
     * Rebuilds only the text colors. The background does not read `textStyle`, so it is left as it
     * is.
     */
    fun setTextStyle(block: TextStyle.() -> Unit): RoundViewDelegate {
        textStyle.block()
        setTextColorStateList()
        return this
    }
}
