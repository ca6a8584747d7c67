/*
 * Converts JarvisCapaLicense to and from a two-key JSON object whose names match the property
 * names. Both keys are required. An explicit null throws an unexpected-null error as soon as it is
 * read. A missing key throws a missing-property error once the object has ended. Unknown keys are
 * skipped.
 */
package com.lorvodex.net.gen.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * JsonAdapter for [JarvisCapaLicense].
 */
public class JarvisCapaLicenseJsonAdapter(moshi: Moshi) : JsonAdapter<JarvisCapaLicense>() {
  private val options: JsonReader.Options = JsonReader.Options.of("url", "md5")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "url")

  public override fun toString(): String = "GeneratedJsonAdapter(JarvisCapaLicense)"

  public override fun fromJson(reader: JsonReader): JarvisCapaLicense {
    var url: String? = null
    var md5: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A repeated url or md5 key overwrites the earlier value.
        0 -> url = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("url", "url", reader)
        1 -> md5 = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("md5", "md5", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A plain constructor call suffices with no mask, because neither property has a default.
    val result = JarvisCapaLicense(
      url = url ?: throw Util.missingProperty("url", "url", reader),
      md5 = md5 ?: throw Util.missingProperty("md5", "md5", reader)
    )
    return result
  }

  public override fun toJson(writer: JsonWriter, value: JarvisCapaLicense?): Unit {
    // Null input throws instead of writing JSON null; both strings are then written as non-null
    // values.
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("url")
    stringAdapter.toJson(writer, value.url)
    writer.name("md5")
    stringAdapter.toJson(writer, value.md5)
    writer.endObject()
  }
}
