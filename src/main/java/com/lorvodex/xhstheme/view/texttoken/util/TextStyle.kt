/*
 * Plain holder for one text token's weight array, size, line height, font choice and weight token.
 */
package com.lorvodex.xhstheme.view.texttoken.util

class TextStyle(
    val weight: IntArray,
    val size: Int,
    val lineHeight: Int,
    val font: TextFontStyleEnum,
    val weightToken: Int
)
