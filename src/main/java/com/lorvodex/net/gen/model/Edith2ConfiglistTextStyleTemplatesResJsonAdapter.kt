/*
 * A Moshi adapter for the text style templates response. It maps title_fonts and font_styles onto
 * the model's two array properties. Each property gets its own adapter, requested from Moshi when
 * the adapter is constructed.
 */
package com.lorvodex.net.gen.model

import java.lang.reflect.Constructor

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.Moshi

class Edith2ConfiglistTextStyleTemplatesResJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Edith2ConfiglistTextStyleTemplatesRes>() {
    /**
     * Option order matches the constructor, so title_fonts is index 0 and font_styles is index 1.
     */
    private val options: Options = Options.of("title_fonts", "font_styles")

    /**
     * This adapter is declared with a non-nullable array type, although the model's titleFonts
     * property allows null.
     */
    private val arrayOfEdith2ConfiglistTitleFontsAdapter: JsonAdapter<Array<Edith2ConfiglistTitleFonts>> = moshi.adapter<Array<Edith2ConfiglistTitleFonts>>(Array<Edith2ConfiglistTitleFonts>::class.java, emptySet(), "titleFonts")

    private val nullableArrayOfEdith2MediaVideoFontDtoAdapter: JsonAdapter<Array<Edith2MediaVideoFontDto>?> = moshi.adapter<Array<Edith2MediaVideoFontDto>?>(Array<Edith2MediaVideoFontDto>::class.java, emptySet(), "fontStyles")

    @Volatile
      private var constructorRef: Constructor<Edith2ConfiglistTextStyleTemplatesRes>? = null


      override fun toString(): String = "GeneratedJsonAdapter(Edith2ConfiglistTextStyleTemplatesRes)"
}
