/*
 * Styles a text view from a text token: the token index, shifted by the app's font size level,
 * picks a style from TextMapUtil's map, and that style sets the typeface, the text size and a line
 * height span. The index comes from the tokenName XML attribute at construction or from
 * setTokenName, and both paths run refreshText. refreshText stores the span and then re-sets the
 * text, so the setText override wraps the whole text in that span. In the layout editor only the
 * text size is applied.
 */
package com.lorvodex.xhstheme.view.texttoken.view

import android.content.Context
import android.graphics.Typeface
import android.os.Build
import android.text.Spannable
import android.text.SpannableString
import android.text.style.LineHeightSpan
import android.util.AttributeSet
import android.util.TypedValue
import android.widget.TextView

import androidx.appcompat.widget.AppCompatTextView

import com.lorvodex.xhstheme.R
import com.lorvodex.xhstheme.utils.TypefaceUtils
import com.lorvodex.xhstheme.view.texttoken.util.ApplicationFontSize
import com.lorvodex.xhstheme.view.texttoken.util.DeviceJudgeUtil
import com.lorvodex.xhstheme.view.texttoken.util.TextMapUtil
import com.lorvodex.xhstheme.view.texttoken.util.TextTokenDefaultEnum
import com.lorvodex.xhstheme.view.texttoken.util.TextTokenLineHeightSpan


/**
 * 定制视图，可动态设置字体大小，行高
 * 1.设置lineHeight
 * 2.设置textSize
 * 3.设置weight
 */
open class TextTokenCustomView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatTextView(context, attrs, defStyleAttr) {


    /**
     * The font size constants are compared with ApplicationFontSize's level, the font style
     * constants with a style's font id, and the weight constants with its weightToken.
     */
    companion object {
        //默认大小
        private const val DEFAULT_TEXT = 0
        private const val XLARGE_TEXT = 1
        private const val XXLARGE_TEXT = 2

        //系统字体/红薯字体
        private const val SYSTEM_FONT_STYLE = 0
        private const val REDNUMBER_FONT_STYLE = 1

        //字体对应的粗细数值, 单独列出来,对不同系统版本做兼容
        private const val FONT_REGULAR = 0  //总是对应关系，对应Regular
        private const val FONT_MEDIUM = 1  //需要根据weight,判断到底是需要加粗重绘还是同字体
        private const val FONT_SEMIBOLD = 2  //需要根据weight,判断到底是需要加粗重绘还是同字体

        //红薯字体
        private const val NUMBER_REGULAR = 0
        private const val NUMBER_MEDIUM = 1
        private const val NUMBER_BOLD = 2

        //默认无效值
        private const val NO_SET_TEXT = -1
    }

    private var lineHeightSpan: LineHeightSpan? = null

    /**
     * Index into each style's weight list; it is read from DeviceJudgeUtil only when the tokenName
     * attribute is set, and otherwise it stays 5.
     */
    private var deviceInfo = 5

    init {
        if (isInEditMode) {
            setTextEditMode(attrs, defStyleAttr)
        } else if (isEnable()) {
            context.theme.obtainStyledAttributes(
                attrs,
                R.styleable.TextTokenCustomView,
                defStyleAttr,
                0
            ).also {
                try {
                    // -1 means no tokenName came from XML, the theme or the default style, which
                    // leaves a plain text view; recycle sits in finally so it runs even if
                    // refreshText throws.
                    val tokenNameIndex = it.getInt(
                        R.styleable.TextTokenCustomView_tokenName,
                        NO_SET_TEXT
                    )
                    if (tokenNameIndex != NO_SET_TEXT) {
                        deviceInfo = DeviceJudgeUtil.getDeviceInfo()
                        refreshText(tokenNameIndex)
                    }
                } finally {
                    it.recycle()
                }
            }
        }
    }

    /**
     * 根据字体大小，枚举值index,更改字体大小,并设置行高
     */
    private fun refreshText(tokenIndex: Int) {
        val fontSize = ApplicationFontSize.getLastedFontSize()
        // The style map holds one block per font size level, each the size of the enum: with 20
        // enum entries, token 3 reads key 3 at default size, 23 at XLARGE_TEXT and 43 at
        // XXLARGE_TEXT, and any other level uses the base block.
        val tokenIndexAfterCalc = tokenIndex + when (fontSize) {
            XLARGE_TEXT -> {

                TextTokenDefaultEnum.values().size
            }
            XXLARGE_TEXT -> {

                TextTokenDefaultEnum.values().size * 2
            }
            else -> {
                DEFAULT_TEXT
            }
        }
        // The double-bang throws NullPointerException if the map has no style for the computed
        // key, so every token must be present in every size block.
        val style = TextMapUtil.getTokenStyleMap()[tokenIndexAfterCalc]!!
        val weight = style.weight[deviceInfo]
        val weightFontId = style.font.id
        val fontWeightTokenId = style.weightToken
        //在此处配置weight样式
        val typeface = TypefaceUtils.createTypeface(context)
        // When the token font isn't available and the style isn't REDNUMBER_FONT_STYLE, the weight
        // is synthesized: API 28 and later get the exact weight, while older versions get BOLD
        // only above 500, so 600 is bold and 500 stays normal.
        setTypeface(
            if (!TypefaceUtils.getFontAvailable() && weightFontId != REDNUMBER_FONT_STYLE) {
                when {
                    Build.VERSION.SDK_INT >= Build.VERSION_CODES.P -> {
                        Typeface.create(typeface, weight, false)
                    }

                    weight > 500 -> Typeface.create(typeface, Typeface.BOLD)
                    else -> Typeface.create(typeface, Typeface.NORMAL)
                }
            } else {
                // Number fonts are loaded from assets by weightToken; NUMBER_BOLD reuses the
                // Medium file with a synthetic bold, and any other token falls back to the Regular
                // file.
                if (weightFontId == REDNUMBER_FONT_STYLE) {
                    when (
                        fontWeightTokenId
                    ) {
                        NUMBER_MEDIUM -> {
                            Typeface.createFromAsset(
                                context.assets,
                                "fonts/REDNumber-Medium.ttf"
                            )
                        }
                        NUMBER_BOLD -> {
                            Typeface.create(
                                Typeface.createFromAsset(
                                    context.assets,
                                    "fonts/REDNumber-Medium.ttf"
                                ),
                                Typeface.BOLD
                            )
                        }
                        else -> {
                            Typeface.createFromAsset(
                                context.assets,
                                "fonts/REDNumber-Regular.ttf"
                            )
                        }
                    }
                } else {
                    when (fontWeightTokenId) {
                        FONT_MEDIUM -> {
                            TypefaceUtils.getTokenTypefaceSafe(context, FONT_MEDIUM)
                        }
                        FONT_SEMIBOLD -> {
                            TypefaceUtils.getTokenTypefaceSafe(context, FONT_SEMIBOLD)
                        }
                        else -> {
                            TypefaceUtils.getTokenTypefaceSafe(context, FONT_REGULAR)
                        }
                    }
                }
            }
        )
        // The textSize setter uses sp, so the text follows the system font scale only when the
        // level is -1; otherwise the size is fixed in dp.
        if (fontSize == NO_SET_TEXT) {
            textSize = style.size.toFloat()
        } else {
            setTextSize(TypedValue.COMPLEX_UNIT_DIP, style.size.toFloat())
        }

        // Line height follows the same sp or dp choice and is truncated to whole pixels.
        val lineHeight = (
            if (fontSize == NO_SET_TEXT) {
                style.lineHeight.toFloat().spF
            } else {
                style.lineHeight.dpF
            }
            ).toInt()
        lineHeightSpan = TextTokenLineHeightSpan(lineHeight)
        // Re-setting the current text routes it through the setText override so the new span is
        // attached; invalidate then redraws.
        text = text
        invalidate()
    }

    /**
     * 编辑态默认设置
     */
    private fun setTextEditMode(attrs: AttributeSet?, defStyleAttr: Int) {
        context.theme.obtainStyledAttributes(
            attrs,
            R.styleable.TextTokenCustomView,
            defStyleAttr,
            0
        ).also {
            try {
                val tokenNameIndex = it.getInt(
                    R.styleable.TextTokenCustomView_tokenName,
                    NO_SET_TEXT
                )
                // Preview only: the raw index is looked up without the font size offset, and a
                // missing key leaves the default size.
                TextMapUtil.getTokenStyleMap()[tokenNameIndex]?.also {
                    textSize = it.size.toFloat()
                }
            } finally {
                it.recycle()
            }
        }
    }

    override fun setText(text: CharSequence?, type: TextView.BufferType?) {
        // Text is passed through unchanged when it is null or empty, when styling is disabled, or
        // when no span exists yet; the span check also covers setText calls made by the TextView
        // constructor.
        if (!isEnable() || lineHeightSpan == null || text == null || text.isEmpty()) {
            super.setText(text, type)
        } else {
            val sb = SpannableString(text)
            sb.setSpan(lineHeightSpan, 0, sb.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            super.setText(sb, type)
        }
    }

    /**
     * 根据TextTokenDefaultEnum 设置字体
     * @param tokenName TextTokenDefaultEnum
     */
    open fun setTokenName(tokenName: TextTokenDefaultEnum) {
        if (isEnable()) {
            // The ordinal is used as the map key, so the base block must follow enum order.
            refreshText(tokenName.ordinal)
        }
    }

    /**
     * support Control
     */
    open fun isEnable(): Boolean {
        return true
    }
}
