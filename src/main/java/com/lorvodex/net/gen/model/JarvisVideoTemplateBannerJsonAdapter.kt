/*
 * Reads and writes JarvisVideoTemplateBanner as a JSON object whose keys pic_url and jump_url map
 * to picUrl and jumpUrl, while name, desc and weight keep their names. One string adapter handles
 * all four text fields and a BigDecimal adapter handles weight; both are obtained from Moshi when
 * the adapter is constructed. fromJson records which of the five keys appeared in a bit mask. It
 * hands the mask to the default-argument constructor, which is cached in constructorRef after its
 * first reflective lookup, so missing keys keep the property default of null.
 */
package com.lorvodex.net.gen.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import java.math.BigDecimal

class JarvisVideoTemplateBannerJsonAdapter(moshi: Moshi) : JsonAdapter<JarvisVideoTemplateBanner>() {
    private lateinit var options: JsonReader.Options

    private lateinit var nullableStringAdapter: JsonAdapter<String?>

    private lateinit var nullableBigDecimalAdapter: JsonAdapter<BigDecimal?>

    init {
        // Order here sets the indices 0 to 4 matched in fromJson, and these spellings must stay
        // equal to the names toJson writes so that output can be read back.
        options = JsonReader.Options.of("name", "pic_url", "jump_url", "desc", "weight")
        nullableStringAdapter = moshi.adapter(String::class.java, emptySet(), "name")
        nullableBigDecimalAdapter = moshi.adapter(BigDecimal::class.java, emptySet(), "weight")
    }

    @Volatile
    private var constructorRef: Constructor<JarvisVideoTemplateBanner>? = null

    /**
     * 47 is the exact label length: 21 characters for the prefix, 25 for the class name and 1 for
     * the closing parenthesis.
     */
    override fun toString(): String = buildString(47) {
        append("GeneratedJsonAdapter(").append("JarvisVideoTemplateBanner").append(')')
    }

    override fun toJson(writer: JsonWriter, value: JarvisVideoTemplateBanner?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Every key is written even when its value is null; how a null appears depends on the
        // delegate adapter and the writer's settings.
        writer.beginObject()
        writer.name("name")
        nullableStringAdapter.toJson(writer, value.name)
        writer.name("pic_url")
        nullableStringAdapter.toJson(writer, value.picUrl)
        writer.name("jump_url")
        nullableStringAdapter.toJson(writer, value.jumpUrl)
        writer.name("desc")
        nullableStringAdapter.toJson(writer, value.desc)
        writer.name("weight")
        nullableBigDecimalAdapter.toJson(writer, value.weight)
        writer.endObject()
    }

    override fun fromJson(reader: JsonReader): JarvisVideoTemplateBanner = reader.beginObject().run {
        var name: String? = null
        var picUrl: String? = null
        var jumpUrl: String? = null
        var desc: String? = null
        var weight: BigDecimal? = null
        // A cleared bit marks a field read from JSON; set bits let the constructor use its default.
        var mask0 = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // selectName returns -1 for keys outside options, and both the name and the
                    // value must be skipped to keep the reader positioned on the next key.
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    name = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 4294967294L.toInt()
                }

                1 -> {
                    picUrl = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 4294967293L.toInt()
                }

                2 -> {
                    jumpUrl = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 4294967291L.toInt()
                }

                3 -> {
                    desc = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 4294967287L.toInt()
                }

                4 -> {
                    weight = nullableBigDecimalAdapter.fromJson(reader)
                    // For {"name":"a","weight":1.5} the mask goes from -1 to -2 to -18, which
                    // keeps bits 1 to 3 set, so picUrl, jumpUrl and desc default to null.
                    mask0 = mask0 and 4294967279L.toInt()
                }
            }
        }
        reader.endObject()
        val localConstructor: Constructor<JarvisVideoTemplateBanner>? = constructorRef
                ?: JarvisVideoTemplateBanner::class.java.getDeclaredConstructor(String::class.java,
                        String::class.java, String::class.java, String::class.java,
                        BigDecimal::class.java, Int::class.javaPrimitiveType,
                        Util.DEFAULT_CONSTRUCTOR_MARKER)
                        .also { constructorRef = it }
        // The constructor applies its own default to every field whose bit is still set; the
        // trailing null fills the marker parameter.
        localConstructor!!.newInstance(
                name,
                picUrl,
                jumpUrl,
                desc,
                weight, mask0, null
        )
    }
}
