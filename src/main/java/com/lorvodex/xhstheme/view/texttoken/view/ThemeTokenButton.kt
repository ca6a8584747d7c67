/*
 * Builds a themed button from a ThemeStyle and a TokenSize. The style maps to a style resource
 * that acts as the default for the btnTokenType attributes, and the background, text and stroke
 * colors and the padding are read from it; the size picks a text token and a minimum width. The
 * public background, padding, min width, text color and token name setters do nothing, so only the
 * private wrappers change these values. Colors are rebuilt on theme updates and whenever the
 * disabled state, the type or the light/night override changes.
 */
package com.lorvodex.xhstheme.view.texttoken.view

import android.content.Context
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.text.TextUtils
import android.util.AttributeSet
import android.view.Gravity
import android.view.ViewGroup

import com.lorvodex.xhstheme.R
import com.lorvodex.xhstheme.SkinConfig
import com.lorvodex.xhstheme.skin.base.ISkinUpdate
import com.lorvodex.xhstheme.utils.SkinResourcesUtils
import com.lorvodex.xhstheme.view.texttoken.util.TextTokenDefaultEnum

class ThemeTokenButton @JvmOverloads constructor(
    context: Context,
    val attrs: AttributeSet? = null,
    defaultType: ThemeStyle? = null,
    defaultSize: TokenSize? = null,
    defaultDisabled: Boolean? = null,
    defaultBlock: Boolean? = null,
    defaultMaxLines: Int = 1
) : TextTokenCustomView(context, attrs), ISkinUpdate {

    /**
     * Style resource used as the default style for every btnTokenType lookup.
     */
    private var typeRes: Int
    private var size: TokenSize
    private var disabled: Boolean
    private var block: Boolean

    init {
        val array = context.obtainStyledAttributes(attrs, R.styleable.ThemeTokenButton, 0, 0)
        // A passed ThemeStyle wins over XML; otherwise the tokenType attribute indexes btnStyle's
        // values in iteration order, and an index past the end throws.
        typeRes = defaultType?.let { ThemeTokenUtils.btnStyle[it] }
            ?: ThemeTokenUtils.btnStyle.values.toList()[array.getInt(R.styleable.ThemeTokenButton_tokenType, 0)]
        // Size follows the same pattern: the tokenSize attribute indexes sizeList and defaults to
        // its first entry.
        size = defaultSize ?: ThemeTokenUtils.sizeList[array.getInt(R.styleable.ThemeTokenButton_tokenSize,
                0)]
        disabled = defaultDisabled ?: array.getBoolean(R.styleable.ThemeTokenButton_disabled, false)
        block = defaultBlock ?: array.getBoolean(R.styleable.ThemeTokenButton_block, false)
        // TextView reports Int.MAX_VALUE when no line limit was set, so an unset or non-positive
        // maxLines is replaced by defaultMaxLines, which is 1 unless the caller passes another
        // value.
        if (maxLines < 1 || maxLines == Int.MAX_VALUE) {
            maxLines = defaultMaxLines
        }
        array.recycle()
        gravity = Gravity.CENTER
        ellipsize = TextUtils.TruncateAt.END
        // The background is built first; setTokenSize then applies the text token, min width and
        // padding, which need size and typeRes to be set already.
        setTraditionalBackground()
        setTokenSize(size)
    }

    /**
     * At most one of these flags is true, since each setter clears the other; when both are false
     * the skin decides.
     */
    private var isForceLight: Boolean = false
    private var isForceNight: Boolean = false
    /**
     * Resolves a color resource for the current mode: 0 stays 0, forced light keeps the resource,
     * and forced night or a non-default skin switches to its night variant.
     */
    private fun getCurrentResId(resId: Int): Int {
        if (resId == 0) {
            return 0
        }
        return if (isForceLight) {
            resId
        } else {
            if (isForceNight) {
                getNightRes(resId)
            } else {
                // 深色模式，或者不是默认皮肤
                if (SkinConfig.isDefaultSkin()) {
                    resId
                } else {
                    getNightRes(resId)
                }
            }
        }
    }

    private fun getNightRes(resId: Int): Int {
        // 转深色模式资源
        val nightResName = "${context.resources.getResourceEntryName(resId)}_night"
        val identifier = context.resources.getIdentifier(nightResName, "color", context.packageName)
        return if (identifier != 0) {
            identifier
        } else {
            // 没有深色模式资源，使用原来的
            resId
        }
    }

    // ##### 屏蔽父类，全部不受外部设置影响 #####
    override fun setBackground(background: Drawable?) {
    }

    override fun setPadding(left: Int, top: Int, right: Int, bottom: Int) {
    }

    // 子类有最小限制，因此这里与另一个 setMinWidth 不同
    private fun setMinWidthPrivate(minPixels: Int) {
        super.setMinWidth(minPixels)
    }

    override fun setMinWidth(minPixels: Int) {
    }

    /**
     * Text color comes only from the type style, so it stays consistent across theme and disabled
     * changes.
     */
    override fun setTextColor(color: Int) {
    }

    private fun setBackgroundPrivate(drawable: Drawable?) {
        super.setBackground(drawable)
    }

    private fun setPaddingPrivate(left: Int, top: Int, right: Int, bottom: Int) {
        super.setPadding(left, top, right, bottom)
    }

    private fun setTextColorPrivate(color: Int) {
        super.setTextColor(color)
    }

    /**
     * 使用形状和颜色构建背景
     */
    private fun setTraditionalBackground() {
        val resId = typeRes
        // Passing typeRes as defStyleRes lets XML attributes override the style's colors.
        val type = context.obtainStyledAttributes(attrs, R.styleable.btnTokenType, 0, resId)
        val backgroundDrawable = GradientDrawable()
        backgroundDrawable.shape = GradientDrawable.RECTANGLE
        backgroundDrawable.cornerRadius = context.resources.getDimension(R.dimen.ButtonBorderRadius)
        // Each color uses its *Disabled attribute while disabled; an attribute set in neither XML
        // nor the style yields 0 and leaves that part unset, so a style without a stroke color
        // draws no stroke.
        val typeBackgroundColor = getCurrentResId(type.getResourceId(if (!disabled) {
            R.styleable.btnTokenType_typeBackgroundColor
        } else {
            R.styleable.btnTokenType_typeBackgroundColorDisabled
        }, 0))
        val typeTextColor = getCurrentResId(type.getResourceId(if (!disabled) {
            R.styleable.btnTokenType_typeTextColor
        } else {
            R.styleable.btnTokenType_typeTextColorDisabled
        }, 0))
        val typeStrokeColor = getCurrentResId(type.getResourceId(if (!disabled) {
            R.styleable.btnTokenType_typeStrokeColor
        } else {
            R.styleable.btnTokenType_typeStrokeColorDisabled
        }, 0))
        if (typeBackgroundColor != 0) {
            backgroundDrawable.setColor(SkinResourcesUtils.getColor(typeBackgroundColor))
        }
        if (typeTextColor != 0) {
            setTextColorPrivate(SkinResourcesUtils.getColor(typeTextColor))
        }
        if (typeStrokeColor != 0) {
            // Stroke width comes from the 0.5 dimension resource and is truncated to whole pixels.
            backgroundDrawable.setStroke(context.resources.getDimension(R.dimen.xhs_theme_dimension_0_5).toInt(),
                SkinResourcesUtils.getColor(typeStrokeColor))
        }
        // A new drawable is built on each call, so nothing carries over from an earlier theme or
        // disabled state.
        setBackgroundPrivate(backgroundDrawable)
        type.recycle()
    }

    override fun onThemeUpdate() {
        setTraditionalBackground()
    }

    // ##### 暴露给外部修改的方法 #####
    fun setBlock(flag: Boolean) {
        block = flag
        if (flag) {
            // Only the current params are changed; while block is true, setLayoutParams also
            // forces later params to MATCH_PARENT.
            layoutParams?.width = ViewGroup.LayoutParams.MATCH_PARENT
        }
    }

    fun setDisabled(flag: Boolean) {
        disabled = flag
        setTraditionalBackground()
    }

    override fun setForceDarkAllowed(allow: Boolean) {
        // Allowing force dark also forces night colors, and disallowing it clears the night
        // override.
        super.setForceDarkAllowed(allow)
        setForceNight(allow)
    }

    /**
     * setForceLight(false) clears both flags and leaves the choice to the skin.
     */
    fun setForceLight(allow: Boolean) {
        isForceLight = allow
        isForceNight = false
        setTraditionalBackground()
    }

    fun setForceNight(allow: Boolean) {
        isForceLight = false
        isForceNight = allow
        setTraditionalBackground()
    }

    override fun setLayoutParams(params: ViewGroup.LayoutParams?) {
        if (block) {
            params?.width = ViewGroup.LayoutParams.MATCH_PARENT
        } else {
            // Only a positive fixed width below the minimum is raised: with minWidth 200 px, a
            // width of 150 becomes 200, while MATCH_PARENT, WRAP_CONTENT and 0 pass unchanged.
            if ((params?.width ?: 0) > 0 && (params?.width ?: 0) < minWidth) {
                params?.width = minWidth
            }
        }
        super.setLayoutParams(params)
    }

    /**
     * The token is tied to the size; setTokenSize reaches the parent through setTokenNamePrivate.
     */
    override fun setTokenName(tokenName: TextTokenDefaultEnum) {
    }

    fun setTokenSize(tokenSize: TokenSize) {
        size = tokenSize
        tokenSize.also {
            // Each size pairs a text token with a min width from resources; any other value gets
            // T2 and 112dp.
            when (it) {
                TokenSize.LARGE -> {
                    setTokenNamePrivate(TextTokenDefaultEnum.T2)
                    setMinWidthPrivate(context.resources.getDimension(R.dimen.xhs_theme_dimension_102).toInt())
                }
                TokenSize.MEDIUM -> {
                    setTokenNamePrivate(TextTokenDefaultEnum.T3)
                    setMinWidthPrivate(context.resources.getDimension(R.dimen.xhs_theme_dimension_82).toInt())
                }
                TokenSize.SMALL -> {
                    setTokenNamePrivate(TextTokenDefaultEnum.C1Emphasized)
                    setMinWidthPrivate(context.resources.getDimension(R.dimen.xhs_theme_dimension_63).toInt())
                }
                TokenSize.MINI -> {
                    setTokenNamePrivate(TextTokenDefaultEnum.C2Emphasized)
                    setMinWidthPrivate(context.resources.getDimension(R.dimen.xhs_theme_dimension_52).toInt())
                }
                TokenSize.MICRO -> {
                    setTokenNamePrivate(TextTokenDefaultEnum.C3Emphasized)
                    setMinWidthPrivate(context.resources.getDimension(R.dimen.xhs_theme_dimension_40).toInt())
                }
                else -> {
                    setTokenNamePrivate(TextTokenDefaultEnum.T2)
                    setMinWidthPrivate(112.dp)
                }
            }
        }
        // Padding depends on size, so it is recomputed after every size change.
        setPadding()
    }

    private fun setTokenNamePrivate(tokenName: TextTokenDefaultEnum) {
        super.setTokenName(tokenName)
    }

    fun setType(defaultType: ThemeStyle) {
        // A style missing from btnStyle keeps the current one; the text token and min width don't
        // depend on type, so they stay as they are.
        typeRes = ThemeTokenUtils.btnStyle[defaultType] ?: typeRes
        setTraditionalBackground()
        setPadding()
    }

    private fun setPadding() {
        val resId = typeRes
        val type = context.obtainStyledAttributes(attrs, R.styleable.btnTokenType, 0, resId)

        // 自适应
        val paddingStartAndEnd: Float
        val paddingTopAndBottom: Float
        // Each size reads its own padding attributes, defaulting to 32dp horizontally and 12dp
        // vertically; getDimension returns pixels, which are then truncated.
        when (size) {
            TokenSize.LARGE -> {
                paddingStartAndEnd = type.getDimension(R.styleable.btnTokenType_large_padding_start_and_end, 32.dp.toFloat())
                paddingTopAndBottom = type.getDimension(R.styleable.btnTokenType_large_padding_top_and_bottom, 12.dp.toFloat())
            }
            TokenSize.MEDIUM -> {
                paddingStartAndEnd = type.getDimension(R.styleable.btnTokenType_medium_padding_start_and_end, 32.dp.toFloat())
                paddingTopAndBottom = type.getDimension(R.styleable.btnTokenType_medium_padding_top_and_bottom, 12.dp.toFloat())
            }
            TokenSize.SMALL -> {
                paddingStartAndEnd = type.getDimension(R.styleable.btnTokenType_small_padding_start_and_end, 32.dp.toFloat())
                paddingTopAndBottom = type.getDimension(R.styleable.btnTokenType_small_padding_top_and_bottom, 12.dp.toFloat())
            }
            TokenSize.MINI -> {
                paddingStartAndEnd = type.getDimension(R.styleable.btnTokenType_mini_padding_start_and_end, 32.dp.toFloat())
                paddingTopAndBottom = type.getDimension(R.styleable.btnTokenType_mini_padding_top_and_bottom, 12.dp.toFloat())
            }
            TokenSize.MICRO -> {
                paddingStartAndEnd = type.getDimension(R.styleable.btnTokenType_micro_padding_start_and_end, 32.dp.toFloat())
                paddingTopAndBottom = type.getDimension(R.styleable.btnTokenType_micro_padding_top_and_bottom, 12.dp.toFloat())
            }
            else -> {
                paddingStartAndEnd = type.getDimension(R.styleable.btnTokenType_xlarge_padding_start_and_end, 32.dp.toFloat())
                paddingTopAndBottom = type.getDimension(R.styleable.btnTokenType_xlarge_padding_top_and_bottom, 12.dp.toFloat())
            }
        }
        // Left and right get the same value, as do top and bottom.
        setPaddingPrivate(paddingStartAndEnd.toInt(),
            paddingTopAndBottom.toInt(),
            paddingStartAndEnd.toInt(),
            paddingTopAndBottom.toInt())
        type.recycle()
    }
}
