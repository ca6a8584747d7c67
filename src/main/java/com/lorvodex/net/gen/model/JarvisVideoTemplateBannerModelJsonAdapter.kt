/*
 * Maps JarvisVideoTemplateBannerModel to a JSON object with the single key videoTemplateBanners,
 * spelled exactly as the property. Moshi's array adapter converts that value element by element,
 * using the adapter Moshi resolves for JarvisVideoTemplateBanner. fromJson skips any other key and
 * passes a one-bit mask to the cached default-argument constructor.
 */
package com.lorvodex.net.gen.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class JarvisVideoTemplateBannerModelJsonAdapter(moshi: Moshi) : JsonAdapter<JarvisVideoTemplateBannerModel>() {
    private lateinit var options: JsonReader.Options

    private lateinit var nullableArrayOfJarvisVideoTemplateBannerAdapter:
            JsonAdapter<Array<JarvisVideoTemplateBanner>?>

    init {
        // Only index 0 exists, so every other key falls into the -1 branch.
        options = JsonReader.Options.of("videoTemplateBanners")
        nullableArrayOfJarvisVideoTemplateBannerAdapter =
            moshi.adapter(Array<JarvisVideoTemplateBanner>::class.java, emptySet(), "videoTemplateBanners")
    }

    @Volatile
    private var constructorRef: Constructor<JarvisVideoTemplateBannerModel>? = null

    /**
     * 52 exactly covers the prefix (21), the class name (30) and the closing parenthesis (1).
     */
    override fun toString(): String = buildString(52) {
        append("GeneratedJsonAdapter(").append("JarvisVideoTemplateBannerModel").append(')')
    }

    override fun toJson(writer: JsonWriter, value: JarvisVideoTemplateBannerModel?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("videoTemplateBanners")
        // A null array is passed to the delegate rather than having its key dropped here.
        nullableArrayOfJarvisVideoTemplateBannerAdapter.toJson(writer,
                value.videoTemplateBanners)
        writer.endObject()
    }

    override fun fromJson(reader: JsonReader): JarvisVideoTemplateBannerModel =
            reader.beginObject().run {
        var videoTemplateBanners: Array<JarvisVideoTemplateBanner>? = null
        // A cleared bit marks a field read from JSON; set bits let the constructor use its default.
        var mask0 = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    videoTemplateBanners =
                            nullableArrayOfJarvisVideoTemplateBannerAdapter.fromJson(reader)
                    // Clears bit 0 (mask -2) even for an explicit JSON null; if the key never
                    // appears, the mask stays -1 and the constructor's null default is used.
                    mask0 = mask0 and 4294967294L.toInt()
                }
            }
        }
        reader.endObject()
        val localConstructor: Constructor<JarvisVideoTemplateBannerModel>? = constructorRef
                ?: JarvisVideoTemplateBannerModel::class.java.getDeclaredConstructor(Array<JarvisVideoTemplateBanner>::class.java,
                        Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
                        .also { constructorRef = it }
        // Reflection rethrows any failure inside the constructor wrapped in an
        // InvocationTargetException.
        localConstructor!!.newInstance(
                videoTemplateBanners,
                mask0, null
        )
    }
}
