/*
 * Converts Edith2FootprintingResponse to and from a JSON object whose only recognized name is
 * "beats". The array itself is handed to an adapter obtained from the Moshi instance. Reading
 * collects the value and a presence bitmask, then builds the object through a cached reflective
 * constructor that fills absent properties with their defaults. Writing always emits the "beats"
 * name.
 */
package com.lorvodex.net.gen.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

public class Edith2FootprintingResponseJsonAdapter(moshi: Moshi) : JsonAdapter<Edith2FootprintingResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("beats")

  private val nullableArrayOfEdith2LgsqBeatsModelAdapter: JsonAdapter<Array<Edith2LgsqBeatsModel>?> =
      moshi.adapter<Array<Edith2LgsqBeatsModel>?>(arrayOf<Edith2LgsqBeatsModel>().javaClass,
      emptySet(), "beats")

  // Looked up once by reflection: the synthetic constructor that applies the defaults.
  @Volatile
  private var constructorRef: Constructor<Edith2FootprintingResponse>? = null

  /**
   * Capacity 48 is the exact length of the result: 21 characters of prefix, 26 of the class name
   * and the closing parenthesis.
   */
  public override fun toString(): String = buildString(48) {
      append("GeneratedJsonAdapter(").append("Edith2FootprintingResponse").append(')') }

  public override fun fromJson(reader: JsonReader): Edith2FootprintingResponse {
    var beats: Array<Edith2LgsqBeatsModel>? = null
    var `mask0` = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          beats =
              nullableArrayOfEdith2LgsqBeatsModelAdapter.fromJson(reader)
          // Clearing bit 0 marks beats as supplied; an explicit JSON null also clears it, so the
          // property is set to null rather than defaulted.
          `mask0` = `mask0` and 0xfffffffe.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    val localConstructor: Constructor<Edith2FootprintingResponse> = this.constructorRef
        ?: Edith2FootprintingResponse::class.java.getDeclaredConstructor(
            Array<Edith2LgsqBeatsModel>::class.java, Int::class.javaPrimitiveType,
            Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
    // The trailing null fills the marker parameter that the lookup above requires.
    return localConstructor.newInstance(
        beats,
        `mask0`,
        null
    )
  }

  public override fun toJson(writer: JsonWriter, value: Edith2FootprintingResponse?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("beats")
    nullableArrayOfEdith2LgsqBeatsModelAdapter.toJson(writer, value.beats)
    writer.endObject()
  }
}
