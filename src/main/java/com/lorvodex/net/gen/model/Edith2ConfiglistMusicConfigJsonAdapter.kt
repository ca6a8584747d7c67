/*
 * Moshi adapter class for Edith2ConfiglistMusicConfig. It holds read options and a String
 * delegate, both null at first, and a toString that names the model.
 */
package com.lorvodex.net.gen.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.Moshi

class Edith2ConfiglistMusicConfigJsonAdapter(moshi: Moshi) : JsonAdapter<Edith2ConfiglistMusicConfig>() {
    private var options: Options? = null
    private var stringAdapter: JsonAdapter<String>? = null

    /**
     * 49 is a 21-character prefix, a 27-character model name and 1 for ")".
     */
    override fun toString(): String = buildString(49) {
        append("GeneratedJsonAdapter(").append("Edith2ConfiglistMusicConfig").append(')')
    }
}
