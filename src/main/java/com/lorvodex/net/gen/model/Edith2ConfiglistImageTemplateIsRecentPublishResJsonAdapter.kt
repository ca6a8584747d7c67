/*
 * Moshi adapter class for Edith2ConfiglistImageTemplateIsRecentPublishRes. It holds
 * null-initialized slots for a constructor, a nullable Boolean delegate and read options, plus a
 * toString that names the model.
 */
package com.lorvodex.net.gen.model

import java.lang.reflect.Constructor
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.Moshi

class Edith2ConfiglistImageTemplateIsRecentPublishResJsonAdapter(moshi: Moshi) : JsonAdapter<Edith2ConfiglistImageTemplateIsRecentPublishRes>() {
    /**
     * Volatile, so a constructor stored by one thread is seen by the others.
     */
    @Volatile
    private var constructorRef: Constructor<Edith2ConfiglistImageTemplateIsRecentPublishRes>? = null

    private var nullableBooleanAdapter: JsonAdapter<Boolean?>? = null
    private var options: Options? = null

    /**
     * 69 is 21 for the prefix, 47 for the model name and 1 for ")", so the builder never has to
     * grow.
     */
    override fun toString(): String = buildString(69) {
        append("GeneratedJsonAdapter(").append("Edith2ConfiglistImageTemplateIsRecentPublishRes").append(')')
    }
}
