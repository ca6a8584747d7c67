/*
 * Moshi adapter class for Edith2ConfiglistOnlineAdjustsRes. It has null-initialized slots for a
 * constructor, an adapter for a nullable Edith2ConfiglistAdjustConfig array and read options, plus
 * a toString that names the model.
 */
package com.lorvodex.net.gen.model

import java.lang.reflect.Constructor
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.Moshi

class Edith2ConfiglistOnlineAdjustsResJsonAdapter(moshi: Moshi) : JsonAdapter<Edith2ConfiglistOnlineAdjustsRes>() {
    /**
     * Volatile, so a constructor written by one thread is visible to readers on other threads.
     */
    @Volatile
    private var constructorRef: Constructor<Edith2ConfiglistOnlineAdjustsRes>? = null

    private var nullableArrayOfEdith2ConfiglistAdjustConfigAdapter: JsonAdapter<Array<Edith2ConfiglistAdjustConfig>?>? =
            null
    private var options: Options? = null

    /**
     * 54 is 21 for the prefix, 32 for the model name and 1 for ")".
     */
    override fun toString(): String = buildString(54) {
        append("GeneratedJsonAdapter(").append("Edith2ConfiglistOnlineAdjustsRes").append(')')
    }
}
