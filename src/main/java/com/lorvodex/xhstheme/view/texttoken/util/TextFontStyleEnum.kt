/*
 * Chooses which font family a TextStyle uses, with a fixed integer id for each choice.
 */
package com.lorvodex.xhstheme.view.texttoken.util

enum class TextFontStyleEnum(val id: Int) {
    System(0),
    Number(1)
}
