/*
 * Maps JarvisCapaAlertResourceConfig to and from a JSON object with the keys "image", "gif",
 * "video" and "video_info". A shared nullable String adapter handles the three strings, and a
 * nested adapter handles the video metadata. fromJson collects the values and a bit mask of the
 * keys it saw, then calls a default-argument constructor that is looked up once and cached. toJson
 * emits all four keys in option order.
 */
package com.lorvodex.net.gen.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class JarvisCapaAlertResourceConfigJsonAdapter(moshi: Moshi) : JsonAdapter<JarvisCapaAlertResourceConfig>() {
    private lateinit var options: JsonReader.Options
    private lateinit var nullableStringAdapter: JsonAdapter<String?>
    private lateinit var nullableJarvisCapaVideoInfoConfigAdapter: JsonAdapter<JarvisCapaVideoInfoConfig?>
    /**
     * Volatile so that a constructor found on one thread is visible to others; racing threads may
     * each look it up, and the last write stands.
     */
    @Volatile private var constructorRef: Constructor<JarvisCapaAlertResourceConfig>? = null

    init {
        // The snake_case "video_info" maps to the property videoInfo; the index positions here
        // match the when cases and the constructor parameter order.
        options = JsonReader.Options.of("image", "gif", "video", "video_info")
        nullableStringAdapter = moshi.adapter(String::class.java, emptySet(), "image")
        nullableJarvisCapaVideoInfoConfigAdapter =
            moshi.adapter(JarvisCapaVideoInfoConfig::class.java, emptySet(), "videoInfo")
    }

    override fun toString(): String = buildString(51) {     append("GeneratedJsonAdapter(") .append("JarvisCapaAlertResourceConfig")     .append(')') }
    override fun fromJson(reader: JsonReader): JarvisCapaAlertResourceConfig? {
    var image: String? = null
    var gif: String? = null
    var video: String? = null
    var videoInfo: JarvisCapaVideoInfoConfig? = null
        // Bits 0 to 3 stand for image, gif, video and videoInfo. For JSON holding only "gif" and
        // "video_info", bits 1 and 3 clear to give 0xfffffff5, so image and video fall back to
        // null.
        var mask: Int = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when(reader.selectName(options)){
                0 -> {
                    image = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xfffffffe.toInt()
                }
                1 -> {
                    gif = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xfffffffd.toInt()
                }
                2 -> {
                    video = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xfffffffb.toInt()
                }
                3 -> {
                    videoInfo = nullableJarvisCapaVideoInfoConfigAdapter.fromJson(reader)
                    mask = mask and 0xfffffff7.toInt()
                }
                -1 -> {
                    // Unknown keys are consumed together with their values so the loop can move on
                    // to the next name.
                    reader.skipName()
                    reader.skipValue()
                }
                else -> Unit
            }
        }
        reader.endObject()
        // The synthetic constructor fills in defaults for properties whose bit is still set in mask.
        constructorRef = constructorRef ?: JarvisCapaAlertResourceConfig::class.java.getDeclaredConstructor(
                String::class.java,
                String::class.java,
                String::class.java,
                JarvisCapaVideoInfoConfig::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER)
            .also { constructorRef = it }
        return constructorRef!!.newInstance(
               image, 
               gif, 
               video, 
               videoInfo, 
                mask, 
                null)
    }
    override fun toJson(writer: JsonWriter, value: JarvisCapaAlertResourceConfig?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Every key is always named, so whether null properties appear in the output depends on
        // the writer's serializeNulls setting.
        writer.beginObject()
        writer.name("image")
        nullableStringAdapter.toJson(writer, value.image)
        writer.name("gif")
        nullableStringAdapter.toJson(writer, value.gif)
        writer.name("video")
        nullableStringAdapter.toJson(writer, value.video)
        writer.name("video_info")
        nullableJarvisCapaVideoInfoConfigAdapter.toJson(writer, value.videoInfo)
        writer.endObject()
    }
}
