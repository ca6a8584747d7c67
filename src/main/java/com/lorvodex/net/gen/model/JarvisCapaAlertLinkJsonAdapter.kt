/*
 * Converts JarvisCapaAlertLink to and from a JSON object keyed "text" and "deeplink", with one
 * nullable String adapter shared by both keys. fromJson reads the known keys, marks each one it
 * sees in a bit mask, and builds the object through a cached default-argument constructor. toJson
 * writes both keys in a fixed order.
 */
package com.lorvodex.net.gen.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class JarvisCapaAlertLinkJsonAdapter(moshi: Moshi) : JsonAdapter<JarvisCapaAlertLink>() {
    private lateinit var options: JsonReader.Options
    private lateinit var nullableStringAdapter: JsonAdapter<String?>
    @Volatile private var constructorRef: Constructor<JarvisCapaAlertLink>? = null

    init {
        // Option index 0 is "text" and index 1 is "deeplink"; the when cases and mask bits in
        // fromJson depend on this order.
        options = JsonReader.Options.of("text", "deeplink")
        nullableStringAdapter = moshi.adapter(String::class.java, emptySet(), "text")
    }

    /**
     * The capacity 41 is exactly the 21 characters of "GeneratedJsonAdapter(", the 19 of the class
     * name and one closing parenthesis.
     */
    override fun toString(): String = buildString(41) {     append("GeneratedJsonAdapter(") .append("JarvisCapaAlertLink")     .append(')') }
    override fun fromJson(reader: JsonReader): JarvisCapaAlertLink? {
    var text: String? = null
    var deeplink: String? = null
        // All bits start set, and each key read clears its bit even when its value is JSON null,
        // so an explicit null is used instead of the default. With only "deeplink" present, the
        // mask ends as 0xfffffffd and text gets its default.
        var mask: Int = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when(reader.selectName(options)){
                0 -> {
                    text = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xfffffffe.toInt()
                }
                1 -> {
                    deeplink = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xfffffffd.toInt()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                else -> Unit
            }
        }
        reader.endObject()
        // The synthetic constructor fills in defaults for properties whose bit is still set in mask.
        constructorRef = constructorRef ?: JarvisCapaAlertLink::class.java.getDeclaredConstructor(
                String::class.java,
                String::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER)
            .also { constructorRef = it }
        return constructorRef!!.newInstance(
               text, 
               deeplink, 
                mask, 
                null)
    }
    override fun toJson(writer: JsonWriter, value: JarvisCapaAlertLink?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("text")
        nullableStringAdapter.toJson(writer, value.text)
        writer.name("deeplink")
        nullableStringAdapter.toJson(writer, value.deeplink)
        writer.endObject()
    }
}
