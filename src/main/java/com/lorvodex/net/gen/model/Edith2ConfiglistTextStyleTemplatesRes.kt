/*
 * Holds title fonts, which callers must pass, and font styles, which default to null.
 */
package com.lorvodex.net.gen.model

data class Edith2ConfiglistTextStyleTemplatesRes (
    val titleFonts: Array<Edith2ConfiglistTitleFonts>?,

    val fontStyles: Array<Edith2MediaVideoFontDto>? = null
)
