/*
 * Maps each ThemeStyle to a button style resource and each TokenSize to a radius dimension
 * resource, and lists the sizes in the order XLARGE down to MICRO for callers that walk through
 * them.
 */
package com.lorvodex.xhstheme.view.texttoken.view

import com.lorvodex.xhstheme.R

object ThemeTokenUtils {
    /**
     * A lookup for a ThemeStyle that has no entry here returns null, so callers must handle a
     * missing style.
     */
    val btnStyle = mapOf(
            ThemeStyle.RED_FILL to R.style.red_fill,
            ThemeStyle.RED_OUTLINE to R.style.red_outline,
            ThemeStyle.GRAY_OUTLINE to R.style.gray_outline,
            ThemeStyle.RED_TEXT to R.style.red_text,
            ThemeStyle.BLACK_TEXT to R.style.black_text,
            ThemeStyle.GHOST to R.style.ghost
    )

    /**
     * Callers see the sizes in this order, which matches the order in which TokenSize declares its
     * constants.
     */
    val sizeList = listOf(
            TokenSize.XLARGE,
            TokenSize.LARGE,
            TokenSize.MEDIUM,
            TokenSize.SMALL,
            TokenSize.MINI,
            TokenSize.MICRO
    )

    /**
     * This is a Map keyed by TokenSize. It has an entry for all six sizes, and each value is a
     * dimen resource id.
     */
    val radiusList = mapOf(
            TokenSize.XLARGE to R.dimen.ButtonXLarge,
            TokenSize.LARGE to R.dimen.ButtonLarge,
            TokenSize.MEDIUM to R.dimen.ButtonMedium,
            TokenSize.SMALL to R.dimen.ButtonSmall,
            TokenSize.MINI to R.dimen.ButtonMini,
            TokenSize.MICRO to R.dimen.ButtonMicro
    )
}
