/*
 * Maps Edith2ConfiglistnotExistFileIds to and from a JSON object whose single key,
 * notExistFileIds, matches the property name exactly. The array is read and written through a
 * Moshi adapter for Array<String>, obtained once at construction. Other keys are skipped, and
 * toJson always writes the one key.
 */
package com.lorvodex.net.gen.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.internal.Util

public class Edith2ConfiglistnotExistFileIdsJsonAdapter(moshi: Moshi): JsonAdapter<Edith2ConfiglistnotExistFileIds>() {
  private val options: Options = Options.of("notExistFileIds")
  private val arrayOfStringAdapter: JsonAdapter<Array<String>?> = moshi.adapter(Array<String>::class.java, emptySet(), "notExistFileIds")

  override fun toString(): String = "GeneratedJsonAdapter(Edith2ConfiglistnotExistFileIds)"

  override fun fromJson(reader: JsonReader): Edith2ConfiglistnotExistFileIds? {
    reader.a()
    var notExistFileIds: Array<String>? = null
    while (reader.hasNext()) {
      when (reader.k(options)) {
        -1 -> {
          // unknown name: skip it and its value
          reader.l()
          reader.m()
        }
        0 -> {
          // A JSON null value throws here instead of being stored, even though the property is
          // nullable.
          notExistFileIds = arrayOfStringAdapter.fromJson(reader) ?: throw Util.b("notExistFileIds", "notExistFileIds", reader)
        }
      }
    }
    reader.g()
    // An object without the key, such as {}, leaves the local null and throws rather than building
    // a wrapper around no array.
    return Edith2ConfiglistnotExistFileIds(
        notExistFileIds = notExistFileIds ?: throw Util.a("notExistFileIds", "notExistFileIds", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: Edith2ConfiglistnotExistFileIds?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.a()
    writer.i("notExistFileIds")
    arrayOfStringAdapter.toJson(writer, value.notExistFileIds)
    writer.h()
  }
}
