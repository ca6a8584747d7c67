package com.lorvodex.net.gen.model

import java.lang.reflect.Constructor

import n8.a_2
import n8.b
import n8.c

class Edith2ConfiglistTextStyleTemplatesResJsonAdapter(
    moshi: c
) : a_2<Edith2ConfiglistTextStyleTemplatesRes>() {
    /**
     * Keys follow property order: title_fonts for titleFonts, then font_styles for fontStyles.
     */
    private val options: b = b.of("title_fonts", "font_styles")

    private val arrayOfEdith2ConfiglistTitleFontsAdapter: a_2<Array<Edith2ConfiglistTitleFonts>> = moshi.adapter<Array<Edith2ConfiglistTitleFonts>>(Array<Edith2ConfiglistTitleFonts>::class.java, emptySet(), "titleFonts")

    private val nullableArrayOfEdith2MediaVideoFontDtoAdapter: a_2<Array<Edith2MediaVideoFontDto>?> = moshi.adapter<Array<Edith2MediaVideoFontDto>?>(Array<Edith2MediaVideoFontDto>::class.java, emptySet(), "fontStyles")

    @Volatile
      private var constructorRef: Constructor<Edith2ConfiglistTextStyleTemplatesRes>? = null


      override fun toString(): String = "GeneratedJsonAdapter(Edith2ConfiglistTextStyleTemplatesRes)"
}
