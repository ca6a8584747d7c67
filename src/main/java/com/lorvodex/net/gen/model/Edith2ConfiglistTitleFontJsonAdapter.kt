/*
 * A Moshi adapter for the title font model. It lists the eleven JSON keys in the same order as the
 * constructor parameters. It holds one adapter per value type, requested from Moshi when the
 * adapter is constructed.
 */
package com.lorvodex.net.gen.model

import java.math.BigDecimal

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.Moshi

class Edith2ConfiglistTitleFontJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Edith2ConfiglistTitleFont>() {
    /**
     * Index 0 is id and index 10 is type, following the constructor order.
     */
    private val options: Options = Options.of("id", "icon", "name", "font_styles", "source_package_url", "source_package_md5", "processor_type", "dynamic_source_package_url", "dynamic_source_package_md5", "text", "type")

    /**
     * Only one BigDecimal adapter is requested, although the model has three BigDecimal
     * properties: id, processorType and type.
     */
    private val bigDecimalAdapter: JsonAdapter<BigDecimal?> = moshi.adapter<BigDecimal?>(BigDecimal::class.java, emptySet(), "id")

    /**
     * Only one String adapter is requested, although the model has seven string properties.
     */
    private val stringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java, emptySet(), "icon")

    private val arrayOfEdith2ConfiglistFontStylesAdapter: JsonAdapter<Array<Edith2ConfiglistFontStyles>?> = moshi.adapter<Array<Edith2ConfiglistFontStyles>?>(Array<Edith2ConfiglistFontStyles>::class.java, emptySet(), "fontStyles")


      override fun toString(): String = "GeneratedJsonAdapter(Edith2ConfiglistTitleFont)"
}
