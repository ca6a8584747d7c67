/*
 * Moshi adapter class for Edith2ConfiglistGuideMessageRes. Its constructor reference,
 * nullable-string delegate and read options all start null, and its toString names the model.
 */
package com.lorvodex.net.gen.model

import java.lang.reflect.Constructor
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.Moshi

class Edith2ConfiglistGuideMessageResJsonAdapter(moshi: Moshi) : JsonAdapter<Edith2ConfiglistGuideMessageRes>() {
    /**
     * Marked volatile so that a constructor stored here by one thread is visible to other threads.
     */
    @Volatile
    private var constructorRef: Constructor<Edith2ConfiglistGuideMessageRes>? = null

    private var nullableStringAdapter: JsonAdapter<String?>? = null
    private var options: Options? = null

    /**
     * The capacity of 53 is the exact output length: 21 characters for "GeneratedJsonAdapter(", 31
     * for the model name and 1 for ")".
     */
    override fun toString(): String = buildString(53) {
        append("GeneratedJsonAdapter(").append("Edith2ConfiglistGuideMessageRes").append(')')
    }
}
