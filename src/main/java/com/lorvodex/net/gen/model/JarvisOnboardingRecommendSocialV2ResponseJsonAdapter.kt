/*
 * Reads and writes JarvisOnboardingRecommendSocialV2Response as a JSON object with the keys
 * "title", "subtitle" and "items" through Moshi. Both strings use one shared nullable adapter. The
 * items array uses an array adapter from Moshi, which handles each element with the adapter for
 * the item type. fromJson records which keys were seen in a mask and passes it to the data class's
 * default-argument constructor, which is cached after its first reflective lookup.
 */
package com.lorvodex.net.gen.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class JarvisOnboardingRecommendSocialV2ResponseJsonAdapter(moshi: Moshi) :
    JsonAdapter<JarvisOnboardingRecommendSocialV2Response>() {
  private val options: JsonReader.Options = JsonReader.Options.of("title", "subtitle", "items")

  private val nullableStringAdapter: JsonAdapter<String?>

  private val nullableArrayOfJarvisOnboardingRecommendSocialItemAdapter:
      JsonAdapter<Array<JarvisOnboardingRecommendSocialItem>?>

  @Volatile
  private var constructorRef: Constructor<JarvisOnboardingRecommendSocialV2Response>? = null

  init {
    this.nullableStringAdapter = moshi.adapter(String::class.java, emptySet<Annotation>(), "title")
    this.nullableArrayOfJarvisOnboardingRecommendSocialItemAdapter =
        moshi.adapter(Array<JarvisOnboardingRecommendSocialItem>::class.java, emptySet<Annotation>(),
        "items")
  }

  /**
   * 63 = 21 for the prefix, 41 for the class name and 1 for ')'.
   */
  override fun toString(): String = buildString(63) {
      append("GeneratedJsonAdapter(").append("JarvisOnboardingRecommendSocialV2Response").append(')') }

  override fun fromJson(reader: JsonReader): JarvisOnboardingRecommendSocialV2Response {
    var title: String? = null
    var subtitle: String? = null
    var items: Array<JarvisOnboardingRecommendSocialItem>? = null
    // A cleared bit marks a field that was read; set bits take the constructor defaults.
    var mask = 0xffffffff.toInt()
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          title = nullableStringAdapter.fromJson(reader)
          mask = mask and 0xfffffffe.toInt()
        }
        1 -> {
          subtitle = nullableStringAdapter.fromJson(reader)
          mask = mask and 0xfffffffd.toInt()
        }
        2 -> {
          items = nullableArrayOfJarvisOnboardingRecommendSocialItemAdapter.fromJson(reader)
          // With all three keys present, the mask is 0xfffffff8. Every default here is null, so an
          // absent key and an explicit JSON null both leave the property null.
          mask = mask and 0xfffffffb.toInt()
        }
      }
    }
    reader.endObject()
    val localConstructor = this.constructorRef
    val localConstructor_ = localConstructor
        ?: JarvisOnboardingRecommendSocialV2Response::class.java.getDeclaredConstructor(String::class.java, String::class.java, Array<JarvisOnboardingRecommendSocialItem>::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
            this.constructorRef = it
        }
    return localConstructor_.newInstance(title, subtitle, items, mask, null)
  }

  override fun toJson(writer: JsonWriter, value_: JarvisOnboardingRecommendSocialV2Response?) {
    if (value_ == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("title")
    nullableStringAdapter.toJson(writer, value_.title)
    writer.name("subtitle")
    nullableStringAdapter.toJson(writer, value_.subtitle)
    // A null array is dropped along with its key unless serializeNulls is on, while an empty array
    // is written as [].
    writer.name("items")
    nullableArrayOfJarvisOnboardingRecommendSocialItemAdapter.toJson(writer, value_.items)
    writer.endObject()
  }
}
