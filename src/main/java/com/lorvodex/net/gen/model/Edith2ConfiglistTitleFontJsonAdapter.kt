package com.lorvodex.net.gen.model

import java.math.BigDecimal

import n8.a_2
import n8.b
import n8.c

class Edith2ConfiglistTitleFontJsonAdapter(
    moshi: c
) : a_2<Edith2ConfiglistTitleFont>() {
    /**
     * The eleven keys follow property order, for example source_package_md5 for sourcePackageMd5.
     */
    private val options: b = b.of("id", "icon", "name", "font_styles", "source_package_url", "source_package_md5", "processor_type", "dynamic_source_package_url", "dynamic_source_package_md5", "text", "type")

    /**
     * It is named for id, but processorType and type share the same BigDecimal type.
     */
    private val bigDecimalAdapter: a_2<BigDecimal?> = moshi.adapter<BigDecimal?>(BigDecimal::class.java, emptySet(), "id")

    private val stringAdapter: a_2<String?> = moshi.adapter<String?>(String::class.java, emptySet(), "icon")

    private val arrayOfEdith2ConfiglistFontStylesAdapter: a_2<Array<Edith2ConfiglistFontStyles>?> = moshi.adapter<Array<Edith2ConfiglistFontStyles>?>(Array<Edith2ConfiglistFontStyles>::class.java, emptySet(), "fontStyles")


      override fun toString(): String = "GeneratedJsonAdapter(Edith2ConfiglistTitleFont)"
}
