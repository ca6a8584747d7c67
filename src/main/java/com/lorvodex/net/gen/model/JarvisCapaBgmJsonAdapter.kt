/*
 * Moshi JsonAdapter for JarvisCapaBgm, keeping a String adapter and a BigDecimal adapter, the
 * latter matching the musicDuration field's type.
 */
package com.lorvodex.net.gen.model

import java.math.BigDecimal
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.Moshi

public class JarvisCapaBgmJsonAdapter(moshi: Moshi) : JsonAdapter<JarvisCapaBgm>()
    {
    private lateinit var options: Options

    private lateinit var stringAdapter: JsonAdapter<String>

    private lateinit var bigDecimalAdapter: JsonAdapter<BigDecimal>

    /**
     * Capacity 35 is 21 prefix characters, 13 of the name and one parenthesis.
     */
    override fun toString(): String = buildString(35) {
        append("GeneratedJsonAdapter(").append("JarvisCapaBgm").append(')')
    }
}
