package com.lorvodex.xhstheme.view.texttoken.util

private const val FONT_REGULAR = 0
private const val FONT_MEDIUM = 1
private const val FONT_SEMIBOLD = 2
/**
 * The NUMBER_* values reuse 0 to 2 from FONT_*, so a weight only means something together with its
 * font family.
 */
private const val NUMBER_REGULAR = 0
private const val NUMBER_MEDIUM = 1
private const val NUMBER_BOLD = 2
