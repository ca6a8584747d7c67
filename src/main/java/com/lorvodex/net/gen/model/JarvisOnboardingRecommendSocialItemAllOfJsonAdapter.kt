/*
 * Converts JarvisOnboardingRecommendSocialItemAllOf to and from a JSON object with Moshi. fromJson
 * reads each recognised key into a local through a nullable String or BigDecimal adapter and
 * clears that key's mask bit. It then calls the class's default-argument constructor by
 * reflection, so missing keys get their declared defaults. Options position i, mask bit i and
 * constructor parameter i must name the same field.
 */
package com.lorvodex.net.gen.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import java.math.BigDecimal

public class JarvisOnboardingRecommendSocialItemAllOfJsonAdapter(moshi: Moshi) :
    JsonAdapter<JarvisOnboardingRecommendSocialItemAllOf>() {
  /**
   * selectName returns 0 for "fstatus" through 4 for "track_id", and -1 for any other key.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("fstatus", "recommend_info",
      "score", "recommend_type", "track_id")

  private val nullableStringAdapter: JsonAdapter<String?>

  private val nullableBigDecimalAdapter: JsonAdapter<BigDecimal?>

  /**
   * Filled on the first fromJson call. Concurrent first calls may each look the constructor up and
   * store it, which leaves an equal value in place.
   */
  @Volatile
  private var constructorRef: Constructor<JarvisOnboardingRecommendSocialItemAllOf>? = null

  init {
    this.nullableStringAdapter = moshi.adapter(String::class.java, emptySet<Annotation>(), "fstatus")
    this.nullableBigDecimalAdapter = moshi.adapter(BigDecimal::class.java, emptySet<Annotation>(), "score")
  }

  override fun toString(): String = buildString(62) {
      append("GeneratedJsonAdapter(").append("JarvisOnboardingRecommendSocialItemAllOf").append(')') }

  override fun fromJson(reader: JsonReader): JarvisOnboardingRecommendSocialItemAllOf {
    var fstatus: String? = null
    var recommendInfo: String? = null
    var score: BigDecimal? = null
    var recommendType: String? = null
    var trackId: String? = null
    // A cleared bit marks a field that was read; set bits take the constructor defaults.
    var mask = 0xffffffff.toInt()
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // selectName does not consume an unmatched name, so it is skipped here before its value.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          // A JSON null also clears the bit, so the property gets null rather than its default.
          fstatus = nullableStringAdapter.fromJson(reader)
          mask = mask and 0xfffffffe.toInt()
        }
        1 -> {
          recommendInfo = nullableStringAdapter.fromJson(reader)
          mask = mask and 0xfffffffd.toInt()
        }
        2 -> {
          score = nullableBigDecimalAdapter.fromJson(reader)
          // If only "score" appears, mask ends as 0xfffffffb: bit 2 is clear and the other four
          // parameters use their defaults.
          mask = mask and 0xfffffffb.toInt()
        }
        3 -> {
          recommendType = nullableStringAdapter.fromJson(reader)
          mask = mask and 0xfffffff7.toInt()
        }
        4 -> {
          trackId = nullableStringAdapter.fromJson(reader)
          mask = mask and 0xffffffef.toInt()
        }
      }
    }
    reader.endObject()
    val localConstructor = this.constructorRef
    val localConstructor_ = localConstructor
        ?: JarvisOnboardingRecommendSocialItemAllOf::class.java.getDeclaredConstructor(String::class.java, String::class.java, BigDecimal::class.java, String::class.java, String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
            this.constructorRef = it
        }
    // The trailing null fills the marker parameter that selects the default-argument constructor.
    return localConstructor_.newInstance(fstatus, recommendInfo, score, recommendType, trackId, mask, null)
  }

  override fun toJson(writer: JsonWriter, value_: JarvisOnboardingRecommendSocialItemAllOf?) {
    if (value_ == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    // Null values are still passed to the writer, which drops the pair unless serializeNulls is
    // on.
    writer.name("fstatus")
    nullableStringAdapter.toJson(writer, value_.fstatus)
    writer.name("recommend_info")
    nullableStringAdapter.toJson(writer, value_.recommendInfo)
    writer.name("score")
    nullableBigDecimalAdapter.toJson(writer, value_.score)
    writer.name("recommend_type")
    nullableStringAdapter.toJson(writer, value_.recommendType)
    writer.name("track_id")
    nullableStringAdapter.toJson(writer, value_.trackId)
    writer.endObject()
  }
}
