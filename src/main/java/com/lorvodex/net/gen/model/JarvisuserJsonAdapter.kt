/*
 * Moshi adapter for Jarvisuser that keeps non-null and nullable slots apart, because
 * redOfficialVerified is a non-null Boolean with no default while userId and nickName are optional
 * strings.
 */
package com.lorvodex.net.gen.model

import java.lang.reflect.Constructor
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.Moshi

class JarvisuserJsonAdapter(moshi: Moshi) : JsonAdapter<Jarvisuser>() {

    private var options: Options? = null

    private var stringAdapter: JsonAdapter<String>? = null

    private var booleanAdapter: JsonAdapter<Boolean>? = null

    private var nullableStringAdapter: JsonAdapter<String?>? = null

    @Volatile
    private var constructorRef: Constructor<Jarvisuser>? = null

    override fun toString(): String = "GeneratedJsonAdapter(Jarvisuser)"
}
