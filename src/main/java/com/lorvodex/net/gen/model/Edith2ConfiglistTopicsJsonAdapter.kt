/*
 * Converts Edith2ConfiglistTopics to and from a JSON object with the keys id, link, name and
 * page_id, all read and written as nullable strings. fromJson collects each known key into a
 * local, records which keys appeared in a bit mask, and skips unknown keys. It then calls the
 * class's Kotlin default-argument constructor through reflection, which it looks up once and
 * caches. toJson writes the four keys in a fixed order.
 */
package com.lorvodex.net.gen.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class Edith2ConfiglistTopicsJsonAdapter(moshi: Moshi) : JsonAdapter<Edith2ConfiglistTopics>() {
  /**
   * The position of each name here is the index that selectName returns, so it must match the when
   * branches and the mask bit numbers below.
   */
  private val options: Options = Options.of("id", "link", "name", "page_id")

      /**
       * One shared nullable String adapter serves all four properties.
       */
      private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "id")

      @Volatile
  private var constructorRef: Constructor<Edith2ConfiglistTopics>? = null

  override fun toString(): String = "GeneratedJsonAdapter(Edith2ConfiglistTopics)"

  override fun fromJson(reader: JsonReader): Edith2ConfiglistTopics? {
    var id: String? = null
    var link: String? = null
    var name: String? = null
    var page_id: String? = null
    // Starts with every bit set, and each key read clears its own bit. A set bit tells the
    // default-argument constructor to use the class default. For example, JSON holding only "name"
    // clears bit 2, which gives -5, so id, link and page_id keep their defaults. A repeated key
    // overwrites the earlier value, and its bit stays cleared.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
            id = nullableStringAdapter.fromJson(reader)
            mask0 = mask0 and (1 shl 0).inv()
        }
        1 -> {
            link = nullableStringAdapter.fromJson(reader)
            mask0 = mask0 and (1 shl 1).inv()
        }
        2 -> {
            name = nullableStringAdapter.fromJson(reader)
            mask0 = mask0 and (1 shl 2).inv()
        }
        3 -> {
            page_id = nullableStringAdapter.fromJson(reader)
            mask0 = mask0 and (1 shl 3).inv()
        }
        -1 -> {
                // Unknown name, skip it.
                reader.skipName()
                reader.skipValue()
            }
      }
    }
    reader.endObject()
    // The constructor is looked up lazily and stored in a volatile field. Two threads may both do
    // the lookup, but each stores the same constructor.
    var localConstructor = constructorRef
    if (localConstructor == null) {
      val paramTypes = arrayOfNulls<Class<*>?>(6)
      paramTypes[0] = String::class.java
      paramTypes[1] = String::class.java
      paramTypes[2] = String::class.java
      paramTypes[3] = String::class.java
      paramTypes[4] = Int::class.javaPrimitiveType

      paramTypes[5] = Util.DEFAULT_CONSTRUCTOR_MARKER
      localConstructor = Edith2ConfiglistTopics::class.java.getDeclaredConstructor(*paramTypes)
      this.constructorRef = localConstructor
    }
    return localConstructor.newInstance(id, link, name, page_id, mask0, null)
  }

  override fun toJson(writer: JsonWriter, value: Edith2ConfiglistTopics?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    nullableStringAdapter.toJson(writer, value.id)
    writer.name("link")
    nullableStringAdapter.toJson(writer, value.link)
    writer.name("name")
    nullableStringAdapter.toJson(writer, value.name)
    writer.name("page_id")
    nullableStringAdapter.toJson(writer, value.pageId)
    writer.endObject()
  }
}
