/*
 * Converts NoteProductReview to and from a JSON object with Moshi, mapping snake_case keys onto
 * the ten properties. Reading collects each recognized key into a local and records which keys
 * were seen in a bitmask. It then builds the object through Kotlin's default-arguments
 * constructor, which is found by reflection once and cached. Writing emits all ten keys in a fixed
 * order.
 */
package com.lorvodex.net.gen.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class NoteProductReviewJsonAdapter(
  moshi: Moshi
) : JsonAdapter<NoteProductReview>() {
  /**
   * Position in this list is the index selectName returns, so the when branches in fromJson must
   * keep the same order as these names.
   */
  private var options: JsonReader.Options = JsonReader.Options.of("title", "item_id", "main_item_id",
      "package_id", "image", "rating", "rating_desc", "rating_icons", "selected_desc", "link")

  private var nullableStringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java)

  /**
   * The boxed Integer class is requested so rating can be null instead of a primitive int.
   */
  private var nullableIntAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaObjectType)

  private var nullableArrayOfStringAdapter: JsonAdapter<Array<String>> = moshi.adapter(Array<String>::class.java)

  /**
   * Cached after the first reflective lookup. It is volatile so other threads see the stored
   * reference; concurrent first calls only repeat the lookup.
   */
  @Volatile
  private var constructorRef: Constructor<NoteProductReview>? = null

  override fun fromJson(reader: JsonReader): NoteProductReview? {
    var title: String? = null
    var itemId: String? = null
    var mainItemId: String? = null
    var packageId: String? = null
    var image: String? = null
    var rating: Int? = null
    var ratingDesc: String? = null
    var ratingIcons: Array<String>? = null
    var selectedDesc: String? = null
    var link: String? = null
    // All bits start set, and each key read clears its own bit: bit 0 for title through bit 9 for
    // link. Set bits tell the defaults constructor to use the declared default. For example,
    // reading only rating leaves mask0 at 0xffffffdf, so the other nine properties become null.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          title = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          itemId = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          mainItemId = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          packageId = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        4 -> {
          image = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffef.toInt()
        }
        5 -> {
          rating = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffdf.toInt()
        }
        6 -> {
          ratingDesc = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffbf.toInt()
        }
        7 -> {
          ratingIcons = nullableArrayOfStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffff7f.toInt()
        }
        8 -> {
          selectedDesc = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffeff.toInt()
        }
        9 -> {
          link = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffdff.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    var localConstructor: Constructor<NoteProductReview>? = this.constructorRef
    if (localConstructor == null) {
      // Parameters are the ten properties, then the Int mask and the marker parameter that
      // Kotlin's default-arguments constructor takes.
      localConstructor = NoteProductReview::class.java.getDeclaredConstructor(String::class.java,
          String::class.java, String::class.java, String::class.java, String::class.java,
          Int::class.javaObjectType, String::class.java, Array<String>::class.java, String::class.java,
          String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
      this.constructorRef = localConstructor
    }
    // Arguments follow the constructor's parameter order, and the trailing null fills the marker
    // parameter.
    return localConstructor.newInstance(
        title,
        itemId,
        mainItemId,
        packageId,
        image,
        rating,
        ratingDesc,
        ratingIcons,
        selectedDesc,
        link,
        mask0,
        null
    )
  }

  override fun toJson(writer: JsonWriter, value: NoteProductReview?) {
    if(value == null) throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    // Every key is written even when its property is null; whether null-valued keys appear in the
    // output depends on the writer's serializeNulls setting.
    writer.beginObject()
    writer.name("title")
    nullableStringAdapter.toJson(writer, value.title)
    writer.name("item_id")
    nullableStringAdapter.toJson(writer, value.itemId)
    writer.name("main_item_id")
    nullableStringAdapter.toJson(writer, value.mainItemId)
    writer.name("package_id")
    nullableStringAdapter.toJson(writer, value.packageId)
    writer.name("image")
    nullableStringAdapter.toJson(writer, value.image)
    writer.name("rating")
    nullableIntAdapter.toJson(writer, value.rating)
    writer.name("rating_desc")
    nullableStringAdapter.toJson(writer, value.ratingDesc)
    writer.name("rating_icons")
    nullableArrayOfStringAdapter.toJson(writer, value.ratingIcons)
    writer.name("selected_desc")
    nullableStringAdapter.toJson(writer, value.selectedDesc)
    writer.name("link")
    nullableStringAdapter.toJson(writer, value.link)
    writer.endObject()
  }

  override fun toString(): String {
    return "GeneratedJsonAdapter(NoteProductReview)"
  }
}
