/*
 * Converts LoginLevel to and from a JSON object with eight keys; imageLink and levelName map to
 * image_link and level_name. Seven properties share one String adapter, and number uses a boxed
 * Int adapter. fromJson records the keys it saw in a bit mask and passes the values and the mask
 * to LoginLevel's synthetic defaults constructor, which is cached in constructorRef.
 */
package com.lorvodex.net.gen.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class LoginLevelJsonAdapter(moshi: Moshi) : JsonAdapter<LoginLevel>() {
  /**
   * Keys are written in a fixed order, so when the writer keeps nulls the output always carries
   * all eight names.
   */
  public override fun toJson(writer: JsonWriter, `value`: LoginLevel?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("desc")
    this.nullableStringAdapter.toJson(writer, value.desc)
    writer.name("icon")
    this.nullableStringAdapter.toJson(writer, value.icon)
    writer.name("image")
    this.nullableStringAdapter.toJson(writer, value.image)
    writer.name("image_link")
    this.nullableStringAdapter.toJson(writer, value.imageLink)
    writer.name("level_name")
    this.nullableStringAdapter.toJson(writer, value.levelName)
    writer.name("link")
    this.nullableStringAdapter.toJson(writer, value.link)
    writer.name("number")
    this.nullableIntAdapter.toJson(writer, value.number)
    writer.name("title")
    this.nullableStringAdapter.toJson(writer, value.title)
    writer.endObject()
  }

  private val nullableStringAdapter: JsonAdapter<String?>

  private val nullableIntAdapter: JsonAdapter<Int?>

  private val options: JsonReader.Options

  @Volatile
  private var constructorRef: Constructor<LoginLevel>? = null

  /**
   * The capacity of 32 matches the length of the resulting text.
   */
  public override fun toString(): String = buildString(32) {
      append("GeneratedJsonAdapter(").append("LoginLevel").append(')')
    }

  init {
    // The position in this list is what selectName returns: index 6 is number, which branch 6
    // reads with the Int adapter.
    val options: JsonReader.Options = JsonReader.Options.of("desc", "icon", "image", "image_link",
        "level_name", "link", "number", "title")
    this.options = options
    this.nullableStringAdapter = moshi.adapter<String?>(String::class.java, emptySet(), "desc")
    // javaObjectType asks for boxed Integer, so a JSON null becomes a null number instead of
    // failing.
    this.nullableIntAdapter = moshi.adapter<Int?>(Int::class.javaObjectType, emptySet(), "number")
  }

  /**
   * The input must be an object, because a top-level JSON null or array fails at beginObject. The
   * result is never null despite the nullable return type.
   */
  public override fun fromJson(reader: JsonReader): LoginLevel? {
    var desc: String? = null
    var icon: String? = null
    var image: String? = null
    var imageLink: String? = null
    var levelName: String? = null
    var link: String? = null
    var number: Int? = null
    var title: String? = null

    reader.beginObject()
    // For example, {"number": 3, "title": "x"} clears bits 6 and 7, leaving 0xffffff3f (-193). The
    // other six properties keep their bits set and take their null defaults.
    var mask0 = -1
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          desc = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          icon = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          image = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          imageLink = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        4 -> {
          levelName = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffef.toInt()
        }
        5 -> {
          link = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffdf.toInt()
        }
        6 -> {
          number = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffbf.toInt()
        }
        7 -> {
          title = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffff7f.toInt()
        }
        -1 -> {
          // Unrecognised keys are consumed whole, so the loop stays aligned with the next name.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // The synthetic defaults constructor applies default values for every property whose mask bit is still set
    val localConstructor: Constructor<LoginLevel> = this.constructorRef
        ?: LoginLevel::class.java.getDeclaredConstructor(String::class.java, String::class.java,
            String::class.java, String::class.java, String::class.java, String::class.java,
            Int::class.javaObjectType, String::class.java, Int::class.javaPrimitiveType,
            Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          // Concurrent first calls may each look up the constructor, and the volatile field then
          // serves the stored one to later calls.
          this.constructorRef = it
        }
    // The trailing null fills the marker parameter. Because every LoginLevel default is null, the
    // mask only decides whether a null comes from the JSON or from the default.
    return localConstructor.newInstance(desc, icon, image, imageLink, levelName, link, number, title, mask0, null)
  }
}
